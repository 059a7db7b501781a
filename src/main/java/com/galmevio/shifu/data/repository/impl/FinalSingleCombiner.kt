/*
 * Applies promotions to products. Any product whose id is in a promotion's product ids gets the
 * discount flag, promotion id, end date and discount value. The same list is returned, changed in
 * place.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.posterAPI.responses.PromotionProduct
import com.galmevio.shifu.domain.model.shifu.Product

import io.reactivex.functions.BiFunction

internal object FinalSingleCombiner : BiFunction<List<Product>, List<PromotionProduct>, List<Product>> {
    override fun apply(products: List<Product>, promotions: List<PromotionProduct>): List<Product> {

        // A product in several promotions keeps the values of the last one listed.
        for (promotion in promotions) {
            val promotionProducts = products.filter { promotion.productId.contains(it.id) }

            for (product in promotionProducts) {
                product.apply {
                    setDiscount(true)
                    promotionId = promotion.promotionId.toInt()
                    endDate = promotion.dateEnd
                    // Unparseable discount text becomes 0.0.
                    discountValue = promotion.discountValue.toDoubleOrNull() ?: 0.0
                }
            }
        }
        return products
    }
}
