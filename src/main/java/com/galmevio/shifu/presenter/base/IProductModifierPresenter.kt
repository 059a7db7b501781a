package com.galmevio.shifu.presenter.base

import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier
import com.galmevio.shifu.domain.model.shifu.ProductModifier
import com.galmevio.shifu.presenter.contracts.ProductModifierContract

/**
 * Plus and minus exist separately for the product quantity, standalone modifiers, and modifiers
 * inside a group; group handlers take both the group and the modifier.
 */
interface IProductModifierPresenter {

    /**
     * The product to edit is supplied together with the view when binding; with change, it was
     * taken from the basket and Done puts it in the place of that entry.
     */
    fun bindView(contract: ProductModifierContract, product: Product, change: Boolean)
    fun unbindView()
    fun onBtnAddClick()
    fun onBtnMinusClick()
    fun onBtnPlusClick()
    fun onModifierBtnMinusClick(modifier: ProductModifier)
    fun onModifierBtnPlusClick(modifier: ProductModifier)
    fun onGroupModifierBtnMinusClick(groupModifier: ProductGroupModifier, modifier: ProductModifier)
    fun onGroupModifierBtnPlusClick(groupModifier: ProductGroupModifier, modifier: ProductModifier)
    fun onProductSelected(product: Product)
    fun onModifierItemClick(modifier: ProductModifier)
    fun onGroupModifierItemClick(groupModifier: ProductGroupModifier, modifier: ProductModifier)
    /**
     * Child selection is scoped to its group modifier.
     */
    fun onChildModifierSelected(groupModifier: ProductGroupModifier, modifier: ProductModifier)
}
