package com.galmevio.shifu.domain.model.iiko.pojo.ResponcePostOrderToIiko

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer of orders/add: the id iiko gave the order, its number and the order sum it computed.
 */
class ResponceAddOrderToIiko {

    @SerializedName("orderId")
    @Expose
    var orderId: String? = null

    @SerializedName("number")
    @Expose
    var number: String? = null

    @SerializedName("sum")
    @Expose
    var sum: Double = 0.0
}
