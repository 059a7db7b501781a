package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.orders

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * One order of the customer's history. Amounts, quantities and dates arrive as raw strings; the
 * creation date is dd.MM.yyyy HH:mm:ss.
 */
@Root(name = "Order", strict = false)
data class Order(
        @field:Attribute(name = "DateCreate", required = false)
        @param:Attribute(name = "DateCreate", required = false)
        val dateCreate: String = "",
        @field:Attribute(name = "TotalClearAmount", required = false)
        @param:Attribute(name = "TotalClearAmount", required = false)
        val totalClearAmount: String = "0",
        @field:Attribute(name = "State", required = false)
        @param:Attribute(name = "State", required = false)
        val state: String = "",
        @field:Attribute(name = "StateCode", required = false)
        @param:Attribute(name = "StateCode", required = false)
        val stateCode: String = "",
        @field:ElementList(name = "Products", entry = "Product", required = false)
        @param:ElementList(name = "Products", entry = "Product", required = false)
        val products: List<Product>? = null
) {
    @Root(name = "Product", strict = false)
    data class Product(
            @field:Attribute(name = "Code", required = false)
            @param:Attribute(name = "Code", required = false)
            val code: String = "",
            @field:Attribute(name = "Name", required = false)
            @param:Attribute(name = "Name", required = false)
            val name: String = "",
            @field:Attribute(name = "Qty", required = false)
            @param:Attribute(name = "Qty", required = false)
            val qty: String = "",
            @field:Attribute(name = "Price", required = false)
            @param:Attribute(name = "Price", required = false)
            val price: String = "",
            @field:ElementList(name = "Modificators", entry = "Modificator", required = false)
            @param:ElementList(name = "Modificators", entry = "Modificator", required = false)
            val modificators: List<Modificator>? = null
    )

    @Root(name = "Modificator", strict = false)
    data class Modificator(
            @field:Attribute(name = "Code", required = false)
            @param:Attribute(name = "Code", required = false)
            val code: String = "",
            @field:Attribute(name = "Name", required = false)
            @param:Attribute(name = "Name", required = false)
            val name: String = "",
            @field:Attribute(name = "Qty", required = false)
            @param:Attribute(name = "Qty", required = false)
            val qty: String = "",
            @field:Attribute(name = "Price", required = false)
            @param:Attribute(name = "Price", required = false)
            val price: String = "0"
    )
}
