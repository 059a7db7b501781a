package com.galmevio.shifu.data.net.api.fastoperator.v2.entities

import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.customer.Customer
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Answer to the v2 GetCustomer: the root "xml" element wrapping the same Customer element v1
 * returns as its root.
 */
@Root(name = "xml", strict = false)
data class CustomerResponse(
        @field:Element(name = "Customer")
        @param:Element(name = "Customer")
        val customer: Customer
)
