/*
 * Describes one menu "Path" XML element as five string attributes that Simple XML reads into an
 * immutable value. Each attribute is annotated twice: on the field, which Simple XML uses when
 * writing, and on the constructor parameter, which it uses to build the object through the
 * constructor.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.menu

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/**
 * Because strict is false, unknown attributes or child elements are ignored. Each of the five
 * attributes is required, so input missing any one of them fails to deserialize.
 */
@Root(name = "Path", strict = false)
data class Path(
    @field:Attribute(
        name = "Actions",
        required = true
    ) @param:Attribute(
        name = "Actions",
        required = true
    ) val actions: String,
    @field:Attribute(
        name = "Brands",
        required = true
    ) @param:Attribute(
        name = "Brands",
        required = true
    ) val brands: String,
    @field:Attribute(
        name = "Categories",
        required = true
    ) @param:Attribute(
        name = "Categories",
        required = true
    ) val categories: String,
    @field:Attribute(
        name = "Parts",
        required = true
    ) @param:Attribute(
        name = "Parts",
        required = true
    ) val parts: String,
    @field:Attribute(
        name = "Promo",
        required = true
    ) @param:Attribute(
        name = "Promo",
        required = true
    ) val promo: String
)
