package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder

import com.galmevio.shifu.data.net.api.fastoperator.entities.BaseXml
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.customer.Address
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.customer.Customer
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.customer.Phone
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * The order sent to AddOrder as the "Order" form field. Null attributes and elements are left out.
 */
@Root(name = "Order", strict = false)
class PostOrder : BaseXml() {
    @field:Attribute(name = "QtyPerson", required = false)
    var qtyPerson: String? = null

    /**
     * "1" for delivery, "2" for pickup.
     */
    @field:Attribute(name = "Type", required = false)
    var type: String? = null

    @field:Attribute(name = "Brand", required = false)
    var brand: String? = null

    /**
     * "1" when the order is already paid.
     */
    @field:Attribute(name = "PayState", required = false)
    var payState: String? = null

    @field:Attribute(name = "PayMethod", required = false)
    var payMethod: String? = null

    @field:Attribute(name = "Remark", required = false)
    var remark: String? = null

    @field:Attribute(name = "RemarkMoney", required = false)
    var remarkMoney: String? = null

    /**
     * dd.MM.yyyy HH:mm
     */
    @field:Attribute(name = "TimePlan", required = false)
    var timePlan: String? = null

    @field:Attribute(name = "Department", required = false)
    var department: String? = null

    /**
     * Bonuses spent on the order.
     */
    @field:Attribute(name = "Debt", required = false)
    var debt: String? = null

    @field:Element(name = "Customer", required = false)
    var customer: Customer? = null

    @field:Element(name = "Address", required = false)
    var address: Address? = null

    @field:Element(name = "Phone", required = false)
    var phone: Phone? = null

    @field:ElementList(name = "Products", entry = "Product", required = false)
    var products: List<PostProduct>? = null
}
