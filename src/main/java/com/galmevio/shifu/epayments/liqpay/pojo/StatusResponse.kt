/*
 * Holds the reply to a LiqPay payment status query as an immutable value that Gson fills from
 * JSON. It carries the payment's identifiers, amounts, commissions, sender card details,
 * authorization codes and timestamps.
 */
package com.galmevio.shifu.epayments.liqpay.pojo

import com.google.gson.annotations.SerializedName

data class StatusResponse(
    val result: String,
    @SerializedName("payment_id")
    val paymentId: Long,
    val action: String,
    val status: String,
    val version: Long,
    val type: String,
    @SerializedName("paytype")
    val payType: String,
    @SerializedName("public_key")
    val publicKey: String,
    @SerializedName("redirect_to")
    val redirectTo: String?,
    @SerializedName("acq_id")
    val acqId: Long,
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("liqpay_order_id")
    val liqpayOrderId: String,
    val description: String,
    @SerializedName("sender_card_mask2")
    val senderCardMask2: String,
    @SerializedName("sender_card_bank")
    val senderCardBank: String,
    @SerializedName("sender_card_type")
    val senderCardType: String,
    @SerializedName("sender_card_country")
    val senderCardCountry: Long,
    val ip: String,
    val amount: Double,
    val currency: String,
    @SerializedName("sender_commission")
    val senderCommission: Double,
    @SerializedName("receiver_commission")
    val receiverCommission: Double,
    @SerializedName("agent_commission")
    val agentCommission: Double,
    @SerializedName("amount_debit")
    val amountDebit: Double,
    @SerializedName("amount_credit")
    val amountCredit: Double,
    @SerializedName("commission_debit")
    val commissionDebit: Double,
    @SerializedName("commission_credit")
    val commissionCredit: Double,
    @SerializedName("currency_debit")
    val currencyDebit: String,
    @SerializedName("currency_credit")
    val currencyCredit: String,
    @SerializedName("sender_bonus")
    val senderBonus: Double,
    @SerializedName("amount_bonus")
    val amountBonus: Double,
    @SerializedName("authcode_debit")
    val authCodeDebit: String,
    @SerializedName("authcode_credit")
    val authCodeCredit: String,
    @SerializedName("rrn_debit")
    val rrnDebit: String,
    @SerializedName("rrn_credit")
    val rrnCredit: String,
    @SerializedName("mpi_eci")
    val mpiEci: String,
    @SerializedName("is_3ds")
    val is3Ds: Boolean,
    val language: String,
    val customer: String,
    @SerializedName("create_date")
    val createDate: Long,
    @SerializedName("end_date")
    val endDate: Long,
    @SerializedName("transaction_id")
    val transactionId: Long
)
