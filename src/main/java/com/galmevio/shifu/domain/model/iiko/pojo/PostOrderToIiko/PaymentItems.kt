package com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One payment of an order: the sum as text, its payment type, whether it was already paid outside
 * iiko, and optional extra data (for bonus payments).
 */
class PaymentItems {

    @SerializedName("sum")
    @Expose
    var sum: String? = null

    @SerializedName("paymentType")
    @Expose
    var paymentType: PaymentType? = null

    @SerializedName("isProcessedExternally")
    @Expose
    var isProcessedExternally: Boolean = false

    @SerializedName("additionalData")
    @Expose
    var additionalData: Any? = null
}
