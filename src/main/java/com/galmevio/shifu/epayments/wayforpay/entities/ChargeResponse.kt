/*
 * Holds a charge response as nullable properties that all default to null. Any field that is never
 * assigned stays null, so callers must null-check each one before using it.
 */
package com.galmevio.shifu.epayments.wayforpay.entities

class ChargeResponse {

    var merchantAccount: String? = null
    var authTicket: String? = null
    var orderReference: String? = null
    var merchantSignature: String? = null
    /**
     * amount and fee are Double?, so a missing value reads as null, not 0.0.
     */
    var amount: Double? = null
    var currency: String? = null
    var authCode: String? = null
    var email: String? = null
    var phone: String? = null
    var createdDate: Long? = null
    var processingDate: Long? = null
    var cardPan: String? = null
    var cardType: String? = null
    var issuerBankCountry: String? = null
    var issuerBankName: String? = null
    var recToken: String? = null
    var transactionStatus: String? = null
    var reason: String? = null
    var reasonCode: Int? = null
    var fee: Double? = null
    var paymentSystem: String? = null
    var merchantTransactionType: String? = null
    var d3AcsUrl: String? = null
    var d3Md: String? = null
    var d3Pareq: String? = null
    var returnUrl: String? = null
}
