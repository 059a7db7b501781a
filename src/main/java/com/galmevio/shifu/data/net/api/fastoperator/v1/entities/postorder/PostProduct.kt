package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder

import com.galmevio.shifu.domain.model.shifu.Product
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * One product line of an order, with the modifiers chosen for it.
 */
@Root(name = "Product", strict = false)
class PostProduct(
        @field:Attribute(name = "Code", required = false)
        var code: String,
        @field:Attribute(name = "Qty", required = false)
        var qty: String,
        @field:ElementList(name = "Modificators", entry = "Modificator", required = false)
        var modificators: List<PostProduct>? = null
) {
    companion object {
        /**
         * Turns basket products into order lines. Loose and grouped modifiers with a positive
         * amount go with their product; a product without any gets no Modificators element.
         */
        fun from(products: List<Product>): List<PostProduct> = products.map { product ->
            val modificators = (product.modifiers + product.groupModifiers.flatMap { it.modifiers })
                    .filter { it.amount > 0 }
                    .map { PostProduct(it.modifierId, it.amount.toString()) }
            PostProduct(product.id, product.amount.toString(), modificators.ifEmpty { null })
        }
    }
}
