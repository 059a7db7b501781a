/*
 * Request body that addOrder and newOrder send as JSON. Gson writes each field under its
 * SerializedName, so orderId becomes "order_id", while app, email and order keep their own names.
 * Because order is typed Any, Gson serializes it by its runtime type.
 */
package com.galmevio.shifu.data.net.api.apiIThinkers.pojo

import com.google.gson.annotations.SerializedName
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.TelegramSettings

data class IThinkersOrder(
        @SerializedName("order_id") val orderId: String,
        val app: String,
        @SerializedName("order_status") val orderStatus: String,
        @SerializedName("telegram_message") val telegramMessage: String,
        @SerializedName("telegram_data") val telegramData: TelegramSettings,
        val email: String,
        val order: Any
)
