/*
 * Turns one menu "Item" XML element into an immutable Kotlin value, which the Simple XML framework
 * builds through the constructor. Every attribute arrives as a string, including Price, Weight,
 * Energy and Sort, so callers must parse any numeric or flag meaning themselves. Code,
 * Description, Name and Price are required and have no defaults. All other attributes default to
 * null when absent. The two nested lists hold Modificator and Property children.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.menu

import java.util.ArrayList

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * strict = false lets unknown attributes and child elements pass without error, but a missing
 * required attribute still fails the read. Each property carries a field annotation and a param
 * annotation with the same name and required flag, because Simple XML matches constructor
 * parameters to fields by these; changing one without the other breaks construction. Modificators
 * and Properties are wrapped lists whose children are all named "Item". If the wrapper element is
 * missing, the list is null rather than empty, so callers must handle null.
 */
@Root(name = "Item", strict = false)
data class Item(
        @field:Attribute(name = "Code")
        @param:Attribute(name = "Code")
        val code: String,
        @field:Attribute(name = "CodePicture", required = false)
        @param:Attribute(name = "CodePicture", required = false)
        val codePicture: String? = null,
        @field:Attribute(name = "Description")
        @param:Attribute(name = "Description")
        val description: String,
        @field:Attribute(name = "DescriptionEng", required = false)
        @param:Attribute(name = "DescriptionEng", required = false)
        val descriptionEng: String? = null,
        @field:Attribute(name = "DiscountIgnore", required = false)
        @param:Attribute(name = "DiscountIgnore", required = false)
        val discountIgnore: String? = null,
        @field:Attribute(name = "Energy", required = false)
        @param:Attribute(name = "Energy", required = false)
        val energy: String? = null,
        @field:Attribute(name = "Name")
        @param:Attribute(name = "Name")
        val name: String,
        @field:Attribute(name = "NameEng", required = false)
        @param:Attribute(name = "NameEng", required = false)
        val nameEng: String? = null,
        @field:Attribute(name = "NameShort", required = false)
        @param:Attribute(name = "NameShort", required = false)
        val nameShort: String? = null,
        @field:Attribute(name = "NameUkr", required = false)
        @param:Attribute(name = "NameUkr", required = false)
        val nameUkr: String? = null,
        @field:Attribute(name = "ParentCode", required = false)
        @param:Attribute(name = "ParentCode", required = false)
        val parentCode: String? = null,
        @field:Attribute(name = "Price")
        @param:Attribute(name = "Price")
        val price: String,
        @field:Attribute(name = "Recommended", required = false)
        @param:Attribute(name = "Recommended", required = false)
        val recommended: String? = null,
        @field:Attribute(name = "Size", required = false)
        @param:Attribute(name = "Size", required = false)
        val size: String? = null,
        @field:Attribute(name = "Sort", required = false)
        @param:Attribute(name = "Sort", required = false)
        val sort: String? = null,
        @field:Attribute(name = "UnitName", required = false)
        @param:Attribute(name = "UnitName", required = false)
        val unitName: String? = null,
        @field:Attribute(name = "Weight", required = false)
        @param:Attribute(name = "Weight", required = false)
        val weight: String? = null,
        @field:ElementList(name = "Modificators", entry = "Item", required = false)
        @param:ElementList(name = "Modificators", entry = "Item", required = false)
        val modificators: ArrayList<Modificator>? = null,
        @field:ElementList(name = "Properties", entry = "Item", required = false)
        @param:ElementList(name = "Properties", entry = "Item", required = false)
        val properties: ArrayList<Property>? = null
)
