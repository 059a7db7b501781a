package com.galmevio.shifu.view.adapter.expandablesMyOrders.models

import com.galmevio.shifu.domain.model.shifu.Product

/**
 * One order of the user's history as the back ends report it: when it was made (milliseconds),
 * its total, its status (one of the texts DeliveryHistoryStatusHelper knows, or the server's own)
 * and the products it held.
 */
class MyOrdersParentModel {
    var orderId: String? = null
    var date: Long = 0L
    var price: Double = 0.0
    var status: String = ""
    var productList: List<Product> = emptyList()
}
