package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.streets

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Answer to GetStreets: the streets of one city, each a "Street" element directly under the root.
 */
@Root(name = "Streets", strict = false)
data class Streets(
        @field:ElementList(inline = true, entry = "Street", required = false)
        @param:ElementList(inline = true, entry = "Street", required = false)
        val streets: List<Street> = emptyList()
) {
    @Root(name = "Street", strict = false)
    data class Street(
            @field:Attribute(name = "Name", required = false)
            @param:Attribute(name = "Name", required = false)
            val name: String = ""
    )
}
