/*
 * Mutable JSON body for createCheckout, where each @SerializedName gives the gateway's key for its
 * property.
 */
package com.galmevio.shifu.epayments.unipay.entities

import com.google.gson.annotations.SerializedName

class OrderRequest {
    @SerializedName("MerchantID")
    var merchantId: String? = null
    @SerializedName("OrderPrice")
    var orderPrice: String? = null
    @SerializedName("OrderDescription")
    var orderDescription: String? = null
    @SerializedName("OrderName")
    var orderName: String? = null
    @SerializedName("MerchantOrderID")
    var merchantOrderId: String? = null
    @SerializedName("MerchantUser")
    var merchantUser: String? = null
    @SerializedName("Hash")
    var hash: String? = null
    var inapp: Int = 1
    /**
     * Currency and language have fixed defaults, unlike the nullable fields that callers must
     * fill.
     */
    @SerializedName("OrderCurrency")
    var orderCurrency: String = "GEL"
    @SerializedName("Language")
    var language: String = "GE"
}
