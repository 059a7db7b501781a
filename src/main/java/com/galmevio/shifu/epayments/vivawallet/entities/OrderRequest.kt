/*
 * Mutable request body that Gson serializes for the order-creation POST, each property tied to the
 * provider's capitalized JSON key by its SerializedName annotation. Callers fill it by assigning
 * properties and keep the defaults where they fit.
 */
package com.galmevio.shifu.epayments.vivawallet.entities

import com.google.gson.annotations.SerializedName

class OrderRequest {

    @SerializedName("MaxInstallments")
    var maxInstallments: Int? = null

    @SerializedName("SourceCode")
    var sourceCode: String? = null

    @SerializedName("Amount")
    var amount: Int? = null

    @SerializedName("DisableIVR")
    var disableIVR: Boolean = false

    /**
     * Defaults to 300, so the timeout has a value even when a caller never sets one.
     */
    @SerializedName("PaymentTimeOut")
    var paymentTimeOut: Int = 300

    @SerializedName("DisableCash")
    var disableCash: Boolean = false

    @SerializedName("Phone")
    var phone: String? = null

    @SerializedName("ServiceId")
    var serviceId: Int? = null

    @SerializedName("MerchantTrns")
    var merchantTrns: String? = null

    @SerializedName("IsPreAuth")
    var isPreAuth: Boolean = false

    @SerializedName("ActionUser")
    var actionUser: String? = null

    @SerializedName("CustomerTrns")
    var customerTrns: String? = null

    @SerializedName("FullName")
    var fullName: String? = null

    @SerializedName("AllowRecurring")
    var allowRecurring: Boolean = false

    @SerializedName("ExpirationDate")
    var expirationDate: String? = null

    /**
     * This and Source have non-null defaults, so both always have a value.
     */
    @SerializedName("RequestLang")
    var requestLang: String = "en-US"

    @SerializedName("Source")
    var source: String = "Default"

    @SerializedName("Email")
    var email: String? = null

    /**
     * Nullable, unlike the other Disable flags that default to false, so it stays null until a
     * caller picks a value; DisablePayAtHome works the same way.
     */
    @SerializedName("DisableExactAmount")
    var disableExactAmount: Boolean? = null

    @SerializedName("DisableCard")
    var disableCard: Boolean = false

    /**
     * Null by default rather than an empty list.
     */
    @SerializedName("Tags")
    var tags: List<String>? = null

    @SerializedName("DisablePayAtHome")
    var disablePayAtHome: Boolean? = null
}
