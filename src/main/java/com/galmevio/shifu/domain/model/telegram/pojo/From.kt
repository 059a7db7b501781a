/*
 * Gson model of a Telegram message sender, with snake_case keys such as first_name and is_bot
 * mapped to camelCase properties.
 */
package com.galmevio.shifu.domain.model.telegram.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class From {
    @Expose
    @SerializedName("first_name")
    var firstName: String? = null

    @Expose
    @SerializedName("id")
    var id: Int? = null

    @Expose
    @SerializedName("is_bot")
    var isBot: Boolean? = null

    @Expose
    @SerializedName("username")
    var username: String? = null
}
