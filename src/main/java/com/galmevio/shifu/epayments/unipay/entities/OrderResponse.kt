/*
 * Reply envelope of createCheckout, with Data nullable so callers must check it before use.
 */
package com.galmevio.shifu.epayments.unipay.entities

import com.google.gson.annotations.SerializedName

data class OrderResponse(@SerializedName("Errorcode") var errorCode: Int,
                         @SerializedName("Message") var message: String,
                         @SerializedName("Data") var data: OrderResponseData?)
