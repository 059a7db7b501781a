/*
 * Immutable result of createOrder, filled by Gson from the JSON keys named in each SerializedName;
 * orderCode is the value later passed to checkStatus and createCheckoutUrl.
 */
package com.galmevio.shifu.epayments.vivawallet.entities

import com.google.gson.annotations.SerializedName

data class OrderResponse(
    @SerializedName("OrderCode")
    val orderCode: Long,
    @SerializedName("ErrorCode")
    val errorCode: Long,
    @SerializedName("ErrorText")
    val errorText: String? = null,
    @SerializedName("TimeStamp")
    val timeStamp: String,
    @SerializedName("CorrelationId")
    val correlationId: Any? = null,
    @SerializedName("EventId")
    val eventId: Long,
    @SerializedName("Success")
    val success: Boolean
)
