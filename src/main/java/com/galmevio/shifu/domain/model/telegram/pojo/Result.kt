/*
 * Gson model of one Telegram message, with its chat and sender as nested Chat and From objects
 * plus id and text.
 */
package com.galmevio.shifu.domain.model.telegram.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Result {
    @Expose
    @SerializedName("chat")
    var chat: Chat? = null

    /**
     * Telegram sends date as Unix time in seconds.
     */
    @Expose
    @SerializedName("date")
    var date: Int? = null

    @Expose
    @SerializedName("from")
    var from: From? = null

    @Expose
    @SerializedName("message_id")
    var messageId: Int? = null

    @Expose
    @SerializedName("text")
    var text: String? = null
}
