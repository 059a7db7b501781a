/*
 * Maps one name/value pair of a menu to a Simple XML element called "Item", not "Property"; both
 * attributes must be present.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.menu

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/**
 * Parse with the root name "Item"; elements under any other name will not map here.
 */
@Root(name = "Item", strict = false)
data class Property(
    @field:Attribute(
        name = "Name",
        required = true
    ) @param:Attribute(
        name = "Name",
        required = true
    ) val name: String,
    @field:Attribute(
        name = "Value",
        required = true
    ) @param:Attribute(
        name = "Value",
        required = true
    ) val value: String
)
