/*
 * Holds a promotion banner read by Gson, whose getters turn a missing text into an empty string
 * and missing availability into true.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.promotions.entities

import com.google.gson.annotations.SerializedName

data class Banner(@SerializedName("text") private val _text: String?,
                  val photo: String,
                  val spotId: String?,
                  @SerializedName("available") private val _available: Boolean?) {

    val text: String
        get() = _text ?: ""

    val available: Boolean
        get() = _available ?: true
}
