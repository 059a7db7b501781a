package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/**
 * Maps the attributes of the root "xml" element; strict = false lets unknown attributes and
 * elements pass instead of failing the parse. Everything here is optional in the XML.
 */
@Root(name = "xml", strict = false)
data class GetDepartmentResponse constructor(
        @Attribute(name = "DeliverySum", required=false)
        val deliverySum: String,
        @Attribute(name = "DeliveryTime", required=false)
        val deliveryTime: String? = null,
        @Attribute(name = "Department", required=false)
        val department: String,
        @Attribute(name = "Error", required=false)
        val error: String,
        @Attribute(name = "MaxDeliveryTime", required=false)
        val maxDeliveryTime: String? = null,
        @Attribute(name = "MinSum", required=false)
        val minSum: String? = null
)
