package com.galmevio.shifu.domain.model.yandex.createPay

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request body that creates a payment from a tokenized card; with capture false the money is only
 * held until the payment is captured.
 */
class CreatePay(
    @SerializedName("payment_token")
    @Expose
    val paymentToken: String,
    @SerializedName("amount")
    @Expose
    val amount: Amount,
    @SerializedName("confirmation")
    @Expose
    val confirmation: Confirmation,
    @SerializedName("capture")
    @Expose
    val capture: Boolean,
    @SerializedName("description")
    @Expose
    val description: String
)
