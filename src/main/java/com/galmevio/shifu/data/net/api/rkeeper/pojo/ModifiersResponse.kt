package com.galmevio.shifu.data.net.api.rkeeper.pojo

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Parses the RK7QueryResult XML returned for the MODIFIERS reference; data is null without an
 * RK7Reference element.
 */
@Root(name = "RK7QueryResult", strict = false)
class ModifiersResponse constructor(
    @field:Element(name = "RK7Reference", required = false)
    @param:Element(name = "RK7Reference", required = false)
    val data: Data?
) {
    @Root(name = "RK7Reference", strict = false)
    data class Data constructor(
        @field:ElementList(entry = "Item", name = "Items", required = false)
        @param:ElementList(entry = "Item", name = "Items", required = false)
        val items: List<MenuItem>?
    )

    /**
     * One modifier; parent is the ident of the modifier group it belongs to.
     */
    @Root(name = "Item", strict = false)
    data class MenuItem constructor(
        @field:Attribute(name = "Ident", required = false)
        @param:Attribute(name = "Ident", required = false)
        val ident: String?,
        @field:Attribute(name = "Name", required = false)
        @param:Attribute(name = "Name", required = false)
        val name: String?,
        @field:Attribute(name = "Parent", required = false)
        @param:Attribute(name = "Parent", required = false)
        val parent: String?
    )
}
