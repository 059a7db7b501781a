/*
 * Holds the app update data: the android value, its description, an update URL, an error message
 * and a blockApp flag. It can be built empty for mappers or from android and its description.
 */
package com.galmevio.shifu.domain.model.shifu.firebaseModel

import com.google.firebase.database.IgnoreExtraProperties
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@IgnoreExtraProperties
class UpdateControll {
    @Expose
    @SerializedName("android")
    var android: String? = null

    /**
     * The stored key is "androidDescription", but the Kotlin name differs. It defaults to an empty
     * string, not null.
     */
    @Expose
    @SerializedName("androidDescription")
    var descriptionAndroid: String = ""

    /**
     * These three have no annotations, so their stored keys match the property names.
     */
    var androidUpdateURL: String? = null
    var androidErrorMessage: String? = null
    var blockApp: Boolean = false

    constructor()
    constructor(android: String, descriptionAndroid: String) {
        this.android = android
        this.descriptionAndroid = descriptionAndroid
    }


}
