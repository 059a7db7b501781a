package com.galmevio.shifu.domain.model.yandex.responseCreatedPayment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A payment as the payments API returns it: its id, its status (e.g. "waiting_for_capture",
 * "succeeded") and, while the payer still has to confirm, where to send them.
 */
class ResponseCreatedPayment {

    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("confirmation")
    @Expose
    var confirmation: Confirmation? = null

    class Confirmation {

        @SerializedName("confirmation_url")
        @Expose
        var confirmationUrl: String? = null
    }
}
