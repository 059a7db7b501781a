package com.galmevio.shifu.domain.model.yandex.responsePay

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The status of a payment.
 */
class ReponsePay {

    @SerializedName("status")
    @Expose
    var status: String? = null
}
