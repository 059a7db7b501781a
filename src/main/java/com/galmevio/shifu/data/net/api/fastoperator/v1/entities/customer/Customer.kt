package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.customer

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/**
 * A FastOperator customer: read from GetCustomer and written into the Customer element of an
 * order. Every attribute is optional, and a missing one keeps its default.
 */
@Root(name = "Customer", strict = false)
class Customer {
    @field:Attribute(name = "Code", required = false)
    var code: String = ""

    /**
     * The customer's phone, formatted by TextHelper.formatPhoneNumber.
     */
    @field:Attribute(name = "Login", required = false)
    var login: String = ""

    @field:Attribute(name = "FIO", required = false)
    var fio: String = ""

    /**
     * dd.MM.yyyy, empty when not set.
     */
    @field:Attribute(name = "DateOfBirth", required = false)
    var dateOfBirth: String = ""
}
