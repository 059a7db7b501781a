package com.galmevio.shifu.domain.model.yandex.createPay

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * How the payer confirms the payment, e.g. type "redirect" back to returnUrl.
 */
class Confirmation(
    @SerializedName("type")
    @Expose
    val type: String,
    @SerializedName("return_url")
    @Expose
    val returnUrl: String
)
