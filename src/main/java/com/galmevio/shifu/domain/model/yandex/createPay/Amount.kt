package com.galmevio.shifu.domain.model.yandex.createPay

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A sum of money for the payments API: the value as text (e.g. "100.00") and the ISO currency code.
 */
class Amount(
    @SerializedName("value")
    @Expose
    val value: String,
    @SerializedName("currency")
    @Expose
    val currency: String
)
