/*
 * Maps a "Menu" XML root into an optional Path plus every Category element beneath it.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.menu

import java.util.ArrayList

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * The Category list is inline, so categories sit directly under Menu with no wrapper element, and
 * the list is required.
 */
@Root(name = "Menu", strict = false)
data class Menu (@field:Element(name = "Path", required = false)
                 @param:Element(name = "Path", required = false)
                 val path:Path? = null,

                 @field:ElementList(inline = true, name = "Category")
                 @param:ElementList(inline = true, name = "Category")
                 val categories: ArrayList<Category>)
