/*
 * Holds one order line item for JSON exchange through Gson, with each Kotlin property tied to the
 * snake_case key in its SerializedName annotation, so renaming a property leaves the wire format
 * unchanged.
 */
package com.galmevio.shifu.data.net.api.smarttouch.pojo

import com.google.gson.annotations.SerializedName

/**
 * Callers must pass only orderId, orderCreate, itemId, itemCount and itemSum; every other property
 * is nullable and defaults to null. The discount and charge sums are typed Long, while price, sum
 * and extra tax are Double.
 */
data class CreateOrderItemRequest (

    @SerializedName(value = "ord_id")
    val orderId: Long,

    @SerializedName(value =  "ordi_create")
    val orderCreate: String,

    @SerializedName(value =  "ordi_discount_sum")
    val itemDiscountSum: Long? = null,

    @SerializedName(value = "gi_id")
    val itemId: Long,

    @SerializedName(value = "mi_id")
    val miId: Long? = null,

    @SerializedName(value = "ordi_count")
    val itemCount: Int,

    @SerializedName(value = "ordi_price")
    val itemPrice: Double? = null,

    @SerializedName(value = "ordi_sum")
    val itemSum: Double,

    @SerializedName(value = "ordi_seat")
    val ordiSeat: Long? = null,

    @SerializedName(value = "ord_extra_tax_sum")
    val ordExtraTaxSum: Double? = null,

    @SerializedName(value = "com_id")
    val comId: Long? = null,

    @SerializedName(value = "local_id")
    val localId: Long? = null,

    @SerializedName(value = "pos_id")
    val posId: Long? = null,

    @SerializedName(value = "ordi_charge_sum")
    val ordiChargeSum: Long? = null
)
