/*
 * Maps an XML query result onto immutable Kotlin objects with the Simple XML framework. The root
 * element holds an optional reference element, which wraps an optional "Items" list of "Item"
 * entries, each read as a MenuItem with its attributes stored as nullable strings. Every value is
 * a constructor val, so each property carries the same annotation twice: the @param copy lets the
 * parser build the object through the constructor, and the @field copy describes the same value
 * for the framework's field handling.
 */
package com.galmevio.shifu.data.net.api.rkeeper.pojo

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * With strict = false the parser skips elements and attributes not declared here instead of
 * failing. Because RK7Reference is not required, data is null when that element is absent.
 */
@Root(name = "RK7QueryResult", strict = false)
class ModifiersShamesResponse constructor(
    @field:Element(name = "RK7Reference", required = false)
    @param:Element(name = "RK7Reference", required = false)
    val data: Data?

) {
        /**
         * Declared without the inner keyword, so the parser can create it without an outer
         * ModifiersShamesResponse instance. Items arrive under an "Items" wrapper element, one
         * "Item" entry each; items is null when the wrapper is missing.
         */
        @Root(name = "RK7Reference", strict = false)
        data class Data constructor(
            @field:ElementList(entry = "Item", name = "Items", required = false)
            @param:ElementList(entry = "Item", name = "Items", required = false)
            val items: List<MenuItem>?

        )

        @Root(name = "Item", strict = false)
        data class MenuItem constructor(
            @field:Attribute(name = "AddUntilUpperLimit", required = false)
            @param:Attribute(name = "AddUntilUpperLimit", required = false)
            val addUntilUpperLimit: String?,
            @field:Attribute(name = "AssignChildsOnServer", required = false)
            @param:Attribute(name = "AssignChildsOnServer", required = false)
            val assignChildrenOnServer: String?,
            @field:Attribute(name = "ChangesPrice", required = false)
            @param:Attribute(name = "ChangesPrice", required = false)
            val changesPrice: String?,
            @field:Attribute(name = "DefaultModifier", required = false)
            @param:Attribute(name = "DefaultModifier", required = false)
            val defaultModifier: String?,
            @field:Attribute(name = "DownLimit", required = false)
            @param:Attribute(name = "DownLimit", required = false)
            val downLimit: String?,
            @field:Attribute(name = "Flags", required = false)
            @param:Attribute(name = "Flags", required = false)
            val flags: String?,
            @field:Attribute(name = "FreeCount", required = false)
            @param:Attribute(name = "FreeCount", required = false)
            val freeCount: String?,
            @field:Attribute(name = "GUIDString", required = false)
            @param:Attribute(name = "GUIDString", required = false)
            val gUIDString: String?,
            @field:Attribute(name = "Ident", required = false)
            @param:Attribute(name = "Ident", required = false)
            val ident: String?,
            @field:Attribute(name = "ItemIdent", required = false)
            @param:Attribute(name = "ItemIdent", required = false)
            val itemIdent: String?,
            @field:Attribute(name = "ModiGroup", required = false)
            @param:Attribute(name = "ModiGroup", required = false)
            val modiGroup: String?,
            @field:Attribute(name = "ModiScheme", required = false)
            @param:Attribute(name = "ModiScheme", required = false)
            val modiScheme: String?,
            @field:Attribute(name = "ReadOnlyName", required = false)
            @param:Attribute(name = "ReadOnlyName", required = false)
            val readOnlyName: String?,
            @field:Attribute(name = "ReplaceDefModifier", required = false)
            @param:Attribute(name = "ReplaceDefModifier", required = false)
            val replaceDefModifier: String?,
            @field:Attribute(name = "SHQuantity", required = false)
            @param:Attribute(name = "SHQuantity", required = false)
            val shQuantity: String?,
            @field:Attribute(name = "SortNum", required = false)
            @param:Attribute(name = "SortNum", required = false)
            val sortNum: String?,
            @field:Attribute(name = "SourceIdent", required = false)
            @param:Attribute(name = "SourceIdent", required = false)
            val sourceIdent: String?,
            @field:Attribute(name = "UpLimit", required = false)
            @param:Attribute(name = "UpLimit", required = false)
            val upLimit: String?,
            @field:Attribute(name = "UseDownLimit", required = false)
            @param:Attribute(name = "UseDownLimit", required = false)
            val useDownLimit: String?,
            @field:Attribute(name = "UseUpLimit", required = false)
            @param:Attribute(name = "UseUpLimit", required = false)
            val useUpLimit: String?

        )
}
