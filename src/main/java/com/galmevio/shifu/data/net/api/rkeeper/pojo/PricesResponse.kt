/*
 * Maps an RK7QueryResult XML reply into nested objects with Simple XML. The root holds an optional
 * RK7Reference, which holds an optional Items list of Item entries, and every Item attribute
 * arrives as a nullable string. strict = false skips unknown elements and attributes, and required
 * = false turns any absent part into null, so callers must check each level.
 */
package com.galmevio.shifu.data.net.api.rkeeper.pojo

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "RK7QueryResult", strict = false)
class PricesResponse(
    @field:Element(name = "RK7Reference", required = false)
    @param:Element(name = "RK7Reference", required = false)
    val data: Data?
) {
    @Root(strict = false, name = "RK7Reference")
    data class Data(
        @field:ElementList(entry = "Item", name = "Items", required = false)
        @param:ElementList(entry = "Item", name = "Items", required = false)
        val items: List<PriceItem>?
    )

    /**
     * For example, <Item Ident="5" Value="1500"/> gives ident "5", value "1500" and null for every
     * other attribute; value stays text for the caller to parse.
     */
    @Root(strict = false, name = "Item")
    data class PriceItem(
        @field:Attribute(name = "GUIDString", required = false)
        @param:Attribute(name = "GUIDString", required = false)
        val guId: String?,
        @field:Attribute(name = "Ident", required = false)
        @param:Attribute(name = "Ident", required = false)
        val ident: String?,
        @field:Attribute(name = "ObjectID", required = false)
        @param:Attribute(name = "ObjectID", required = false)
        val objectId: String?,
        @field:Attribute(name = "ItemIdent", required = false)
        @param:Attribute(name = "ItemIdent", required = false)
        val itemIdent: String?,
        @field:Attribute(name = "Modifiers", required = false)
        @param:Attribute(name = "Modifiers", required = false)
        val modifiers: String?,
        @field:Attribute(name = "PriceType", required = false)
        @param:Attribute(name = "PriceType", required = false)
        val priceType: String?,
        @field:Attribute(name = "SourceIdent", required = false)
        @param:Attribute(name = "SourceIdent", required = false)
        val sourceIdent: String?,
        @field:Attribute(name = "Species", required = false)
        @param:Attribute(name = "Species", required = false)
        val species: String?,
        @field:Attribute(name = "Value", required = false)
        @param:Attribute(name = "Value", required = false)
        val value: String?
    )
}
