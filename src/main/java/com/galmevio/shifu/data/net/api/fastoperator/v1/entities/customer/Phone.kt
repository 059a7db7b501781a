package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.customer

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/**
 * Contact phone of an order.
 */
@Root(name = "Phone", strict = false)
class Phone {
    @field:Attribute(name = "Number", required = false)
    var number: String? = null
}
