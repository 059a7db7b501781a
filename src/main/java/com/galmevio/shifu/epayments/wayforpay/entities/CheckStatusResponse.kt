/*
 * Holds a payment status check reply as Gson maps it from JSON, with each property bound by
 * @SerializedName to the key of the same name. Every property is nullable and starts as null, so a
 * key missing from the reply leaves its property null, and callers must check before use.
 */
package com.galmevio.shifu.epayments.wayforpay.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CheckStatusResponse {

    @Expose
    @SerializedName("merchantAccount")
    var merchantAccount: String? = null

    @Expose
    @SerializedName("orderReference")
    var orderReference: String? = null

    @Expose
    @SerializedName("merchantSignature")
    var merchantSignature: String? = null

    @Expose
    @SerializedName("amount")
    var amount: String? = null

    /**
     * createdDate is read from a JSON number into a Long, while processingDate and settlementDate
     * stay as raw strings. A non-numeric createdDate makes Gson throw instead of parsing.
     */
    @Expose
    @SerializedName("createdDate")
    var createdDate: Long? = null

    @Expose
    @SerializedName("processingDate")
    var processingDate: String? = null

    @Expose
    @SerializedName("transactionStatus")
    var transactionStatus: String? = null

    @Expose
    @SerializedName("reasonCode")
    var reasonCode: String? = null

    @Expose
    @SerializedName("reason")
    var reason: String? = null

    @Expose
    @SerializedName("fee")
    var fee: Double? = null

    @Expose
    @SerializedName("currency")
    var currency: String? = null

    @Expose
    @SerializedName("cardPan")
    var cardPan: String? = null

    @Expose
    @SerializedName("issuerBankCountry")
    var issuerBankCountry: String? = null

    @Expose
    @SerializedName("cardType")
    var cardType: String? = null

    @Expose
    @SerializedName("issuerBankName")
    var issuerBankName: String? = null

    @Expose
    @SerializedName("settlementAmount")
    var settlementAmount: Double? = null

    @Expose
    @SerializedName("authCode")
    var authCode: String? = null

    @Expose
    @SerializedName("settlementDate")
    var settlementDate: String? = null
}
