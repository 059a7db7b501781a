package com.galmevio.shifu.data.net.api.posterAPI.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer to incomingOrders.createIncomingOrder and incomingOrders.createReservation; Response is
 * also one entry of incomingOrders.getIncomingOrders.
 */
class ResponcePosterOrder {
    @SerializedName("response")
    @Expose
    val response: Response? = null
    @SerializedName("success")
    @Expose
    val success: String? = null

    class Response {
        @SerializedName("incoming_order_id")
        @Expose
        var incomingOrderId: String? = null
        @SerializedName("client_id")
        @Expose
        var clientId: String? = null
        @SerializedName("spot_id")
        @Expose
        var spotId: String? = null
        @SerializedName("status")
        @Expose
        var status: String? = null
        /**
         * yyyy-MM-dd HH:mm:ss
         */
        @SerializedName("created_at")
        @Expose
        var createdAt: String? = null
        @SerializedName("products")
        @Expose
        var products: List<Product>? = null
    }

    class Product {
        @SerializedName("product_id")
        @Expose
        var productId: String = ""
        @SerializedName("count")
        @Expose
        var count: String = ""
    }
}
