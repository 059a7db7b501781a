package com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Older request body of orders/add: the organization, the customer, the order and the delivery
 * terminal it goes to. Fields left null are left out of the JSON by Gson.
 */
class AddOrderToIiko {

    @SerializedName("organization")
    @Expose
    var organization: String? = null

    @SerializedName("customer")
    @Expose
    var customer: Customer? = null

    @SerializedName("order")
    @Expose
    var order: Order? = null

    @SerializedName("deliveryTerminalId")
    @Expose
    var deliveryTerminalId: String? = null
}
