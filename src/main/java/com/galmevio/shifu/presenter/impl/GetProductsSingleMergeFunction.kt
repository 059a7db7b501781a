/*
 * Copies average reviews onto products by matching product.id against the map keys.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.AverageReviews
import com.galmevio.shifu.domain.model.shifu.Product
import io.reactivex.functions.BiFunction

internal object GetProductsSingleMergeFunction: BiFunction<List<Product>, Map<String, AverageReviews>, List<Product>>{
    override fun apply(products: List<Product>, av: Map<String, AverageReviews>): List<Product> {

        for (product in products) {
            val reviews = av[product.id]
            // Products missing from the map keep their previous averageReviews, and the same
            // mutated list is returned.
            if (reviews != null) {
                product.averageReviews = reviews
            }
        }

        return products
    }
}
