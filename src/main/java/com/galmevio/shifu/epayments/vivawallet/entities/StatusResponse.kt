/*
 * Models a payment transaction-status reply in JSON so that Gson can read it into typed objects.
 * The top level carries the error code, error text, success flag and event data, plus a list of
 * transactions. Each transaction nests its order, payment, transaction type and credit card, and
 * the card in turn nests its card type. Every property is bound to its PascalCase JSON key through
 * @SerializedName. The classes only hold data: callers read the top level first, then walk through
 * the transactions.
 */
package com.galmevio.shifu.epayments.vivawallet.entities

import com.google.gson.annotations.SerializedName

/**
 * Gson fills this object by reflection without calling this constructor. A JSON key that is
 * missing therefore leaves even a non-null property such as transactions or timeStamp null, with
 * no error raised. errorCode and success are read independently, and nothing here checks that they
 * agree.
 */
data class StatusResponse(
    @SerializedName("ErrorCode") val errorCode: Int,
    @SerializedName("ErrorText") val errorText: String? = null,
    @SerializedName("TimeStamp") val timeStamp: String,
    @SerializedName("CorrelationId") val correlationId: Any? = null,
    @SerializedName("EventId") val eventId: Int,
    @SerializedName("Success") val success: Boolean,
    @SerializedName("Transactions") val transactions: List<Transaction>
) {
    /**
     * Properties typed Any receive whatever Gson builds from the JSON value: a String, a Double
     * for any number, a map for an object, or null. Long fields such as sourceTerminalId or
     * totalInstallments throw a parse exception when the JSON holds a fractional value, for
     * example 3.5, or a value outside the 64-bit range.
     */
    data class Transaction(
        @SerializedName("Fee") val fee: Double,
        @SerializedName("BankId") val bankId: String,
        @SerializedName("ParentId") val parentId: String? = null,
        @SerializedName("Switching") val switching: Boolean,
        @SerializedName("Amount") val amount: Double,
        @SerializedName("StatusId") val statusId: String,
        @SerializedName("ChannelId") val channelId: String,
        @SerializedName("MerchantId") val merchantId: String,
        @SerializedName("ResellerId") val resellerId: String? = null,
        @SerializedName("InsDate") val insDate: String,
        @SerializedName("CreatedBy") val createdBy: Any? = null,
        @SerializedName("TipAmount") val tipAmount: Double,
        @SerializedName("SourceCode") val sourceCode: String,
        @SerializedName("TransactionId") val transactionId: String,
        @SerializedName("Commission") val commission: Double,
        @SerializedName("PanEntryMode") val panEntryMode: String,
        @SerializedName("MerchantTrns") val merchantTrns: String,
        @SerializedName("CustomerTrns") val customerTrns: String,
        @SerializedName("IsManualRefund") val isManualRefund: Boolean,
        @SerializedName("TargetPersonId") val targetPersonId: Any? = null,
        @SerializedName("AcquirerApproved") val acquirerApproved: Boolean,
        @SerializedName("SourceTerminalId") val sourceTerminalId: Long,
        @SerializedName("AuthorizationId") val authorizationId: String,
        @SerializedName("TotalInstallments") val totalInstallments: Long,
        @SerializedName("CurrentInstallment") val currentInstallment: Long,
        @SerializedName("ClearanceDate") val clearanceDate: Any? = null,
        @SerializedName("ResellerSourceCode") val resellerSourceCode: Any? = null,
        @SerializedName("RetrievalReferenceNumber") val retrievalReferenceNumber: String,
        @SerializedName("Order") val order: Order,
        @SerializedName("Payment") val payment: Payment,
        @SerializedName("TransactionType") val transactionType: TransactionType,
        @SerializedName("CreditCard") val creditCard: CreditCard
    )
    /**
     * Holds the card details for one transaction. number is kept as text exactly as the reply
     * sends it, and cardType nests the card type's name together with its numeric id.
     */
    data class CreditCard(
        @SerializedName("Token") val token: String,
        @SerializedName("Number") val number: String,
        @SerializedName("CountryCode") val countryCode: String,
        @SerializedName("IssuingBank") val issuingBank: String,
        @SerializedName("CardHolderName") val cardHolderName: String,
        @SerializedName("ExpirationDate") val expirationDate: String,
        @SerializedName("CardType") val cardType: CardType
    )
    /**
     * The JSON keys must match Name and CardTypeId exactly, including case, or the fields stay at
     * their null or zero defaults.
     */
    data class CardType(
        @SerializedName("Name") val name: String,
        @SerializedName("CardTypeId") val cardTypeId: Int,
    )
    /**
     * Describes the order that the transaction belongs to. tags must be a JSON array of strings,
     * and orderCode is parsed as a 64-bit number, so the same Long parsing rules apply to it.
     */
    data class Order(
        @SerializedName("OrderCode") val orderCode: Long,
        @SerializedName("ChannelId") val channelId: String,
        @SerializedName("ResellerId") val resellerId: Any? = null,
        @SerializedName("SourceCode") val sourceCode: String,
        @SerializedName("Tags") val tags: List<String>,
        @SerializedName("RequestLang") val requestLang: String,
        @SerializedName("ResellerSourceCode") val resellerSourceCode: Any? = null
    )
    /**
     * Holds the payer's contact details and installment settings, with installments read as a Long
     * count.
     */
    data class Payment(
        @SerializedName("Email") val email: String,
        @SerializedName("Phone") val phone: String,
        @SerializedName("ChannelId") val channelId: String,
        @SerializedName("FullName") val fullName: String,
        @SerializedName("Installments") val installments: Long,
        @SerializedName("RecurringSupport") val recurringSupport: Boolean
    )
    /**
     * Holds the name and numeric id of the transaction type, matched by exact key in the same way
     * as CardType.
     */
    data class TransactionType(
        @SerializedName("Name") val name: String,
        @SerializedName("TransactionTypeId") val transactionTypeId: Int,
    )

}
