/*
 * Holds the body of an order-creation request as a Gson-mapped data class, where each property is
 * written and read under the JSON key given in its SerializedName annotation rather than under its
 * Kotlin name.
 */
package com.galmevio.shifu.data.net.api.smarttouch.pojo

import com.google.gson.annotations.SerializedName

/**
 * Only orderCreate, sum and guestId have no defaults, so every caller must supply them; ordState
 * and ordType fall back to 0 and all other fields to null. Sums are Double except
 * ordExtraChargeSum, which is a Long.
 */
data class CreateOrderRequest(

    @SerializedName("ord_has_fiscal_receipt") val hasFiscalReceipt: String? = null,
    @SerializedName("ord_create") val orderCreate: String,
    @SerializedName("ord_state") val ordState: Int = 0,
    @SerializedName("ord_comment") val comment: String? = null,
    @SerializedName("ord_return") val ordReturn: String? = null,
    @SerializedName("ord_is_reject") val ordIsReject: String? = null,
    @SerializedName("ord_sum") val sum: Double,
    @SerializedName("ord_extracharge_sum") val ordExtraChargeSum: Long? = null,
    @SerializedName("ord_extra_tax_sum") val ordExtraTaxSum: Double? = null,
    @SerializedName("com_id") val comId: Long? = null,
    @SerializedName("local_id") val localId: Long? = null,
    @SerializedName("pos_id") val posId: Long? = null,
    @SerializedName("lusr_id") val lUserId: Long? = null,
    @SerializedName("guest_id") val guestId: Long,
    @SerializedName("ord_discount_sum") val ordDiscountSum: Double? = null,
    @SerializedName("ord_discount_holder") val ordDiscountHolder: String? = null,
    @SerializedName("deviceid") val deviceId: String? = null,
    @SerializedName("ord_type") val ordType: Int = 0,
    @SerializedName("vnd_id") val vndId: Long? = null,
    @SerializedName("t_id") val tId: Long? = null,
    @SerializedName("pmt_id") val pmtId: Long? = null
)
