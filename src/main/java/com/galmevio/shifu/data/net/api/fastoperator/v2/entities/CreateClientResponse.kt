package com.galmevio.shifu.data.net.api.fastoperator.v2.entities

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/**
 * Answer to the v2 EditCustomer; code tells whether the customer was saved.
 */
@Root(name = "xml", strict = false)
data class CreateClientResponse(
        @field:Attribute(name = "Code", required = false)
        @param:Attribute(name = "Code", required = false)
        val code: Boolean = false
)
