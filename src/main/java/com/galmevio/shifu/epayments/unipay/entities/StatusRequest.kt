/*
 * JSON body for checkStatus that names the merchant and transaction, with every field null until
 * set.
 */
package com.galmevio.shifu.epayments.unipay.entities

import com.google.gson.annotations.SerializedName

class StatusRequest {
    @SerializedName("MerchantID")
    var merchantId: String? = null
    @SerializedName("TransactionID")
    var transactionId: String? = null
    @SerializedName("Hash")
    var hash: String? = null
}
