package com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The order part of AddOrderToIiko. The date is text in "yyyy-MM-dd HH:mm:ss" form and the person
 * count is sent as text.
 */
class Order {

    @SerializedName("date")
    @Expose
    var date: String? = null

    @SerializedName("phone")
    @Expose
    var phone: String? = null

    @SerializedName("isSelfService")
    @Expose
    var isSelfService: Boolean = false

    @SerializedName("items")
    @Expose
    var items: List<Item>? = null

    @SerializedName("paymentItems")
    @Expose
    var paymentItems: List<PaymentItems>? = null

    /**
     * Null for pickup orders.
     */
    @SerializedName("address")
    @Expose
    var address: Address? = null

    @SerializedName("comment")
    @Expose
    var comment: String? = null

    @SerializedName("personsCount")
    @Expose
    var personsCount: String? = null

    @SerializedName("marketingSource")
    @Expose
    var marketingSource: String? = null

    @SerializedName("discountCardTypeId")
    @Expose
    var discountCardTypeId: String? = null
}
