/*
 * Models a delivery address and the products ordered with it as XML attributes and a product list,
 * then turns it into one-line XML text. Every address attribute is optional and nullable. Its
 * Product entries are written as "Product" elements inside a "Products" wrapper.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder

import java.io.StringWriter

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import org.simpleframework.xml.core.Persister

/**
 * With strict false, extra input is skipped, and a missing optional attribute leaves its parameter
 * at the null default.
 */
@Root(name = "Address", strict = false)
data class Address(
    @field:Attribute(name = "Department", required = false) @param:Attribute(name = "Department", required = false) val department: String? = null,
    @field:Attribute(name = "CityName", required = false) @param:Attribute(name = "CityName", required = false) val cityName: String? = null,
    @field:Attribute(name = "Station", required = false) @param:Attribute(name = "Station", required = false) val station: String? = null,
    @field:Attribute(name = "Street", required = false) @param:Attribute(name = "Street", required = false) val street: String? = null,
    @field:Attribute(name = "House", required = false) @param:Attribute(name = "House", required = false) val house: String? = null,
    @field:Attribute(name = "Corpus", required = false) @param:Attribute(name = "Corpus", required = false) val corpus: String? = null,
    @field:Attribute(name = "Building", required = false) @param:Attribute(name = "Building", required = false) val building: String? = null,
    @field:Attribute(name = "Flat", required = false) @param:Attribute(name = "Flat", required = false) val flat: String? = null,
    @field:Attribute(name = "Porch", required = false) @param:Attribute(name = "Porch", required = false) val porch: String? = null,
    @field:Attribute(name = "Floor", required = false) @param:Attribute(name = "Floor", required = false) val floor: String? = null,
    @field:Attribute(name = "DoorCode", required = false) @param:Attribute(name = "DoorCode", required = false) val doorCode: String? = null,
    @field:Attribute(name = "Country", required = false) @param:Attribute(name = "Country", required = false) val country: String? = null,
    @field:ElementList(name = "Products", entry = "Product", required = false) @param:ElementList(name = "Products", entry = "Product", required = false) val products: List<Product>
) {

    // Writes this object with a fresh Persister into a StringWriter and returns the buffered text.
    // Each newline then becomes a space, and each pair of spaces is deleted, so a newline followed
    // by four indent spaces (five spaces in all) leaves one space.
    fun toXml(): String = StringWriter().also {
        // Any exception that Persister.write throws passes to the caller.
        Persister().write(this, it)
    }.toString().replace('\n', ' ').replace("  ", "")

    // One ordered item, with its code and quantity kept as strings in the "Code" and "Qty"
    // attributes.
    data class Product(
        @field:Attribute(name = "Code", required = false) @param:Attribute(name = "Code", required = false) val code: String,
        @field:Attribute(name = "Qty", required = false) @param:Attribute(name = "Qty", required = false) val qty: String
    )
}
