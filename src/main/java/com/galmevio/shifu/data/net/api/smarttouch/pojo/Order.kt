/*
 * Maps a JSON order record, and a page of such records, onto Kotlin data classes that Gson fills
 * by matching each @SerializedName key, or the property name where no annotation is given.
 */
package com.galmevio.shifu.data.net.api.smarttouch.pojo

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter must be supplied, so there is no no-argument constructor and Gson
 * creates the object without running the constructor; the "= null" defaults are then never
 * applied, and non-null types such as uuid or orderCreate are not checked, so a missing key leaves
 * a reference field null and a primitive field 0 or false. version and deviceId carry no
 * annotation, so they are read from the keys "version" and "deviceId". Each field typed Any?
 * receives whatever Gson's generic parsing yields for that key: a String, a Double for any number,
 * a Boolean, a list, a map or null.
 */
data class Order(
    @SerializedName("ord_id")
    val ordId: Long,
    @SerializedName("user_id")
    val userId: Any? = null,
    @SerializedName("t_id")
    val tId: Long? = null,
    @SerializedName("com_id")
    val comId: Long,
    @SerializedName("ord_create")
    val orderCreate: String,
    @SerializedName("ord_closed")
    val orderClosed: String? = null,
    @SerializedName("ord_is_completed")
    val orderIsCompleted: Boolean,
    @SerializedName("ord_is_reject")
    val orderIsReject: Boolean,
    @SerializedName("ord_reject_comment")
    val orderRejectComment: String? = null,
    val version: Double,
    @SerializedName("ord_type")
    val ordType: Long,
    @SerializedName("ord_comment1")
    val ordComment1: String? = null,
    @SerializedName("ord_guest_phone_number")
    val ordGuestPhoneNumber: String? = null,
    @SerializedName("ord_guest_name")
    val ordGuestName: String? = null,
    val deviceId: String? = null,
    @SerializedName("ord_state")
    val orderState: Long,
    @SerializedName("pos_id")
    val posId: Long,
    @SerializedName("pmt_id")
    val pmtId: Long? = null,
    @SerializedName("ord_base_id")
    val ordBaseId: Long,
    @SerializedName("ord_return")
    val ordReturn: Boolean,
    @SerializedName("ord_discount_sum")
    val ordDiscountSum: Double,
    @SerializedName("ord_extracharge_sum")
    val ordExtraChargeSum: Double,
    @SerializedName("ord_discount_holder")
    val ordDiscountHolder: String? = null,
    @SerializedName("ord_discount_percent")
    val ordDiscountPercent: Any? = null,
    @SerializedName("guest_id")
    val guestId: Any? = null,
    @SerializedName("ord_reserv_guests_number")
    val ordReservedGuestsNumber: Any? = null,
    @SerializedName("ord_reserv_datetime")
    val ordReservedDatetime: Any? = null,
    @SerializedName("ord_reserv_comment")
    val ordReservedComment: Any? = null,
    @SerializedName("ord_reserv_state")
    val ordReservedState: Long,
    @SerializedName("ord_reserv_number")
    val ordReservedNumber: Any? = null,
    @SerializedName("ord_fee_percent")
    val ordFeePercent: Any? = null,
    @SerializedName("cd_id")
    val cdId: Long,
    @SerializedName("lusr_id")
    val lUserId: Long,
    @SerializedName("ord_emenu_state")
    val ordMenuState: Long,
    val uuid: String,
    @SerializedName("ord_comment")
    val ordComment: Any? = null,
    @SerializedName("ord_fiscal_receipt_number")
    val ordFiscalReceiptNumber: Any? = null,
    @SerializedName("ord_extra_tax_sum")
    val ordExtraTaxSum: Double? = null,
    @SerializedName("ord_guest_comment")
    val ordGuestComment: Any? = null,
    @SerializedName("local_ser")
    val localSer: Any? = null,
    @SerializedName("vnd_id")
    val vndId: Long,
    @SerializedName("ord_sum")
    val orderSum: Double,
    @SerializedName("local_id")
    val localId: Long,
    @SerializedName("ord_has_fiscal_receipt")
    val orderHasFiscalReceipt: Boolean,
    @SerializedName("ord_guests_number")
    val orderGuestsNumber: Long,
    @SerializedName("ord_bonus_sum")
    val orderBonusSum: Double,
    @SerializedName("ord_old_state")
    val orderOldState: Any? = null,
    @SerializedName("ord_fiscal_id")
    val orderFiscalId: Any? = null,
    @SerializedName("ord_link_order_id")
    val orderLinkOrderId: Long,
    @SerializedName("ord_bill_link_id")
    val orderBillLinkId: Long
) {
    // A nested class, not inner, so it is referenced as Order.OrdersResponse and holds no link to
    // an enclosing Order. None of its four properties is annotated, so the JSON keys must be
    // exactly pageNum, pageTotal, recordsCount and rows. Each element of rows is parsed by the
    // same field rules as Order above.
    data class OrdersResponse(
        val pageNum: Long,
        val pageTotal: Long,
        val recordsCount: Long,
        val rows: List<Order>
    )
}
