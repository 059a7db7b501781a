/*
 * Mutable request object for a CHARGE transaction. The fields with defaults need no setup, but
 * every lateinit field must be assigned by the caller before it is read. toMerchantSignatureString
 * joins some of these fields into a signature source.
 */
package com.galmevio.shifu.epayments.wayforpay.entities

class ChargeRequest {
    var transactionType = "CHARGE"
    lateinit var merchantAccount: String
    lateinit var merchantSignature: String
    var apiVersion = 1
    lateinit var merchantDomainName: String
    lateinit var orderReference: String
    var orderDate = 154866270L
    var amount = 1.0
    var currency = "UAH"
    lateinit var productName: List<String>
    lateinit var productPrice: List<Double>
    lateinit var productCount: List<Int>
    lateinit var clientFirstName: String
    lateinit var clientLastName: String
    lateinit var clientEmail: String
    lateinit var clientPhone: String
    var clientCountry = "UKR"
    lateinit var gpToken: String
    lateinit var gpTokenizationType: String
    var holdTimeout = 1000000
    var gpApiVersion = 2
    var gpApiVersionMinor = 0
    lateinit var gpPMTCardDetails: String
    lateinit var gpPMTCardNetwork: String
    lateinit var gpPMType: String
    lateinit var gpPMDescription: String
    lateinit var cardHolder: String
    lateinit var merchantTransactionType: String
    lateinit var merchantTransactionSecureType: String

    // Semicolon-separated signature source; whole amounts are written without a fractional part
    fun toMerchantSignatureString(): String {
        // Reading a lateinit field here before it is assigned throws
        // UninitializedPropertyAccessException. Example: amount 1.0 gives 100 % 100 = 0.0, so it
        // is written as 1; amount 12.5 gives 1250 % 100 = 50.0, so it stays 12.5.
        var signatureString =
            merchantAccount + ";" + merchantDomainName + ";" + orderReference + ";" + orderDate + ";" + if (amount * 100 % 100 == 0.0) {
                amount.toInt()
            } else {
                amount
            } + ";" + currency
        // The product lists are read only when productName is non-empty. They are appended one
        // whole list at a time (all names, then all counts, then all prices), not product by
        // product, and their sizes are never compared.
        if (productName.isNotEmpty()) {
            for (i in productName) {
                signatureString += ";$i"
            }

            for (i in productCount) {
                signatureString += ";${i.toInt()}"
            }

            // Prices follow the same rule as amount, so 50.0 is written as 50.
            for (i in productPrice) {
                signatureString += ";${
                    if (i * 100 % 100 == 0.0) {
                        i.toInt()
                    } else {
                        i
                    }
                }"
            }
        }
        return signatureString
    }
}
