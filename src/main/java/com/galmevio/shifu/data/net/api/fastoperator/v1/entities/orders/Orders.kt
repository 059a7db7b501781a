package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.orders

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Answer to GetOrders: the customer's orders, each an "Order" element directly under the root.
 */
@Root(name = "Orders", strict = false)
data class Orders(
        @field:ElementList(inline = true, entry = "Order", required = false)
        @param:ElementList(inline = true, entry = "Order", required = false)
        val orders: List<Order> = emptyList()
)
