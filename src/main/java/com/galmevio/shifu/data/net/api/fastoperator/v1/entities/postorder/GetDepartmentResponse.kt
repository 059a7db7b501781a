/*
 * Maps an XML reply whose root is named xml onto six nullable string attributes. Each attribute is
 * declared on both the field and the constructor parameter so Simple XML can build the object
 * through the constructor.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/**
 * With strict off, elements and attributes not mapped here are skipped rather than failing the
 * parse. Missing attributes stay null, and sums and times arrive as raw text.
 */
@Root(name = "xml", strict = false)
data class GetDepartmentResponse constructor(
        @field:Attribute(name = "DeliverySum", required=false) @param:Attribute(name = "DeliverySum", required=false)
        val deliverySum: String? = null,
        @field:Attribute(name = "DeliveryTime", required=false) @param:Attribute(name = "DeliveryTime", required=false)
        val deliveryTime: String? = null,
        @field:Attribute(name = "Department", required=false) @param:Attribute(name = "Department", required=false)
        val department: String? = null,
        @field:Attribute(name = "Error", required=false) @param:Attribute(name = "Error", required=false)
        val error: String? = null,
        @field:Attribute(name = "MaxDeliveryTime", required=false) @param:Attribute(name = "MaxDeliveryTime", required=false)
        val maxDeliveryTime: String? = null,
        @field:Attribute(name = "MinSum", required=false) @param:Attribute(name = "MinSum", required=false)
        val minSum: String? = null
)
