package com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Names the payment type by its iiko id.
 */
class PaymentType(
    @SerializedName("id")
    @Expose
    var id: String?
)
