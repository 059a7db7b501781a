/*
 * Product customization view: it receives the product's name, modifiers, group modifiers and
 * variants, updates of quantity and sum, and reports out-of-stock, a group's unmet minimum (with
 * group name and count), or an added product.
 */
package com.galmevio.shifu.presenter.contracts

import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier
import com.galmevio.shifu.domain.model.shifu.ProductModifier

interface ProductModifierContract {
    fun setProductName(name: String)
    fun setModifiers(modifiers: List<ProductModifier>)
    fun setGroupModifiers(groupsModifier: List<ProductGroupModifier>)
    fun setProductVariants(variants: List<Product>)
    fun setQuantity(quantity: Int)
    fun setSum(sum: Double)
    fun showOutOfStockMsg()
    fun showMinAmountForGroupMsg(categoryName: String, minAmount: Int)
    fun close()
    fun showProductAddedMessage(product: Product)
}
