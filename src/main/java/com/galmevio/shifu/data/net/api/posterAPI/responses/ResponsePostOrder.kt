package com.galmevio.shifu.data.net.api.posterAPI.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of incomingOrders.createIncomingOrder.
 */
class ResponsePostOrder {
    @SerializedName("spot_id")
    @Expose
    var spotId: String? = null
    @SerializedName("first_name")
    @Expose
    var firstName: String? = null
    @SerializedName("last_name")
    @Expose
    var lastName: String? = null
    @SerializedName("phone")
    @Expose
    var phone: String? = null
    @SerializedName("comment")
    @Expose
    var comment: String? = null
    /**
     * "3" for delivery, "2" for pickup.
     */
    @SerializedName("service_mode")
    @Expose
    var serviceMode: String? = null
    @SerializedName("address")
    @Expose
    var address: String? = null
    @SerializedName("payment")
    @Expose
    var payment: Payment? = null
    @SerializedName("products")
    @Expose
    var products: List<Product>? = null
    @SerializedName("promotion")
    @Expose
    var promotion: List<Promotion>? = null
}
