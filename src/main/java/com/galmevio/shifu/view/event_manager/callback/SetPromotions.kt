/*
 * Event wrapping a discounted product list, exposed read-only through its single getter.
 */
package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.domain.model.shifu.Product

class SetPromotions(private val mDiscountProductList: List<Product>) {
    fun getmDiscountProductList(): List<Product> = mDiscountProductList
}
