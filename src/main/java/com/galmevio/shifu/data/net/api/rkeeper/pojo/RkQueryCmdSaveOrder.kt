/*
 * Models a SaveOrder request that Simple XML writes as an RK7CMD element holding a CMD attribute,
 * a Session element wrapping Dish entries, an Order element and a LicenseInfo element with a
 * nested LicenseInstance. Only cmd has a default, so callers supply every other part.
 */
package com.galmevio.shifu.data.net.api.rkeeper.pojo

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "RK7CMD")
data class RkQueryCmdSaveOrder(


        @field:Attribute(name = "CMD")
        var cmd: String = "SaveOrder",

        @field:ElementList(entry = "Dish", name = "Session")
        var products: List<Dish>,

        @field:Element(name = "Order")
        var order: Order,

        @field:Element(name = "LicenseInfo")
        var licenseInfo: LicenseInfo
) : RkQueryCmd {


    /**
     * Becomes the Order element, carrying just its guid attribute.
     */
    data class Order(
            @field:Attribute(name = "guid")
            var guid: String
    )

    /**
     * Each Dish is one Session entry. Its Modi children sit directly inside it, and required =
     * false lets modi stay null.
     */
    data class Dish(
            @field:Attribute(name = "id")
            var id: String,

            @field:Attribute(name = "quantity")
            var quantity: String,

            @field:ElementList(entry = "Modi", inline = true, required = false)
            var modi: List<Modi>? = null
    )

    data class Modi(
            @field:Attribute(name = "id")
            var id: String,

            @field:Attribute(name = "count")
            var count: String
    )

    data class LicenseInfo(
            @field:Attribute(name = "anchor")
            var anchor: String,

            @field:Attribute(name = "licenseToken")
            var licenseToken: String,

            @field:Element(name = "LicenseInstance")
            var licenseInstance: LicenseInstance
    )

    /**
     * Appears as the LicenseInstance child of LicenseInfo, and all its values are strings.
     */
    data class LicenseInstance(
            @field:Attribute(name = "guid")
            var guid: String,

            @field:Attribute(name = "seqNumber")
            var seqNumber: String
    )
}
