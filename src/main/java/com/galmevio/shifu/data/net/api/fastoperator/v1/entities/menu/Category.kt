/*
 * Maps one Category element of the menu XML for Simple XML, where categories nest inside one
 * another to form a tree. Code and Name are required attributes; the rest are optional and stay
 * null when absent, and all values are kept as strings, including Level, Sort and Visible.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.menu

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * strict = false lets parsing skip unknown content; items come from an Items wrapper of Item
 * entries, while child categories appear inline as repeated Category elements. Each value carries
 * both field and param annotations so the immutable constructor can be used.
 */
@Root(name = "Category", strict = false)
data class Category(

    @field:Attribute(name = "Code")
    @param:Attribute(name = "Code")
    val code: String,

    @field:Attribute(name = "Level", required = false)
    @param:Attribute(name = "Level", required = false)
    val level: String? = null,

    @field:Attribute(name = "Name")
    @param:Attribute(name = "Name")
    val name: String,

    @field:Attribute(name = "NameEng", required = false)
    @param:Attribute(name = "NameEng", required = false)
    val nameEng: String? = null,

    @field:Attribute(name = "ParentCode", required = false)
    @param:Attribute(name = "ParentCode", required = false)
    val parentCode: String? = null,

    @field:Attribute(name = "Sort", required = false)
    @param:Attribute(name = "Sort", required = false)
    val sort: String? = null,

    @field:Attribute(name = "Visible", required = false)
    @param:Attribute(name = "Visible", required = false)
    val visible: String? = null,

    @field:ElementList(entry = "Item", name = "Items", required = false)
    @param:ElementList(entry = "Item", name = "Items", required = false)
    val items: List<Item>? = null,
    @field:ElementList(inline = true, name = "Category", required = false)
    @param:ElementList(inline = true, name = "Category", required = false)
    val categories: ArrayList<Category>? = null
)
