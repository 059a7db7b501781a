/*
 * Holds a token and an id mapped by Gson from the same-named JSON keys; both stay null until set.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TelegramSettings {

    @Expose
    @SerializedName("token")
    var token: String? = null

    @Expose
    @SerializedName("id")
    var id: String? = null
}
