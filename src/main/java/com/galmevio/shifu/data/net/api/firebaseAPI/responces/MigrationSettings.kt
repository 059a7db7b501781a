/*
 * Holds the open-app alert switch and text, plus separate iOS and Android upload links. The
 * setters are private, so outside code can only read these values while Gson still fills them by
 * reflection. The JSON keys for both links differ from the property names.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Suppress("PropertyName", "PropertyName", "PropertyName")
class MigrationSettings {
    @Expose
    @SerializedName("openAppAlertEnable")
    var openAppAlertEnable: Boolean? = null
        private set

    @Expose
    @SerializedName("openAppAlertText")
    var openAppAlertText: String? = null
        private set

    @Expose
    @SerializedName("uploadSMlink_ios")
    var uploadSMlinkIos: String? = null
        private set

    @Expose
    @SerializedName("uploadSMlink_android")
    var uploadSMlinkAndroid: String? = null
        private set
}
