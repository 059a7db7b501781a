/*
 * Gson-annotated CHECK_STATUS request; each field carries @Expose and an explicit JSON name.
 */
package com.galmevio.shifu.epayments.wayforpay.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CheckStatusRequest {
    @Expose
    @SerializedName("transactionType")
    var transactionType = "CHECK_STATUS"
    @Expose
    @SerializedName("merchantAccount")
    var merchantAccount = ""
    @Expose
    @SerializedName("orderReference")
    var orderReference = ""
    @Expose
    @SerializedName("merchantSignature")
    var merchantSignature = ""
    @Expose
    @SerializedName("apiVersion")
    var apiVersion = 1

    /**
     * The signature source is only merchantAccount and orderReference joined by a semicolon, for
     * example a;b.
     */
    fun toMerchantSignatureString(): String {
        return "${merchantAccount};${orderReference}"
    }
}
