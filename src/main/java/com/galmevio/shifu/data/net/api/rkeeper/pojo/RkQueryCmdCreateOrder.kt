/*
 * Describes the CreateOrder command as XML: an RK7CMD element with CMD="CreateOrder" and an Order
 * child that carries the comment attribute, a Guests list of Guest entries and a Table element.
 */
package com.galmevio.shifu.data.net.api.rkeeper.pojo

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "RK7CMD")
data class RkQueryCmdCreateOrder(
    @field:Attribute(name = "CMD")
    var cmd: String = "CreateOrder",
    @field:Element(name = "Order")
    var order: Order
): RkQueryCmd {
    data class Order(
        @field:Attribute(name = "persistentComment")
        var persistentComment: String,
        @field:ElementList(entry = "Guest", name = "Guests")
        var guest: ArrayList<Guest>,
        @field:Element(name = "Table")
        var table: Table = Table()
    )

    data class Table(
        @field:Attribute(name = "code")
        var code: String = "26"
    )

    data class Guest(
        @field:Attribute(name = "GuestLabel")
        var GuestLabel: String
    )
}
