package com.galmevio.shifu.data.net.api.rkeeper.pojo

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Parses the RK7QueryResult XML returned for the MenuItems and CATEGLIST references; only the
 * RK7Reference element is mapped and data is null without it.
 */
@Root(name = "RK7QueryResult", strict = false)
class MenuResponse constructor(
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
     * One dish or category. Every attribute is optional and kept as its raw string; status is
     * "rsActive" for an active entry, and parent is "0" at the top of the category tree.
     */
    @Root(name = "Item", strict = false)
    data class MenuItem constructor(
        @field:Attribute(name = "Ident", required = false)
        @param:Attribute(name = "Ident", required = false)
        val ident: String?,
        @field:Attribute(name = "Name", required = false)
        @param:Attribute(name = "Name", required = false)
        val name: String?,
        @field:Attribute(name = "Status", required = false)
        @param:Attribute(name = "Status", required = false)
        val status: String?,
        @field:Attribute(name = "Parent", required = false)
        @param:Attribute(name = "Parent", required = false)
        val parent: String?,
        @field:Attribute(name = "MainParentIdent", required = false)
        @param:Attribute(name = "MainParentIdent", required = false)
        val mainParentIdent: String?,
        @field:Attribute(name = "Comment", required = false)
        @param:Attribute(name = "Comment", required = false)
        val comment: String?,
        @field:Attribute(name = "LargeImagePath", required = false)
        @param:Attribute(name = "LargeImagePath", required = false)
        val largeImagePath: String?,
        @field:Attribute(name = "ModiScheme", required = false)
        @param:Attribute(name = "ModiScheme", required = false)
        val modiScheme: String?
    )
}
