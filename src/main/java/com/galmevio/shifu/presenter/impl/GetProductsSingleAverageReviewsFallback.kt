/*
 * Error fallback that turns any failure into an empty review map; GetProductsSingleMergeFunction
 * given that map changes no product.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.AverageReviews
import io.reactivex.functions.Function

internal object GetProductsSingleAverageReviewsFallback : Function<Throwable, Map<String, AverageReviews>> {
    override fun apply(it: Throwable): Map<String, AverageReviews> {
        return emptyMap()
    }
}
