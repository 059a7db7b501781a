/*
 * Declares the reactive review operations: a one-time read of every product's average, a live
 * stream of one product's reviews, and writes whose Single reports success as a Boolean rather
 * than as an error.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.review

import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.AverageReviews
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.Review
import com.galmevio.shifu.domain.model.shifu.firebaseModel.EstimateOrder
import io.reactivex.Flowable
import io.reactivex.Single

interface IReviewApi {
    fun getAverageReviews(): Single<Map<String, AverageReviews>>
    fun getDetailedReviews(productId: String): Flowable<List<Review>>
    fun addReview(productId: String, review: Review): Single<Boolean>
    fun setAverageReview(productId: String, averageReviews: AverageReviews): Single<Boolean>
    fun addOrderReview(phone: String, orderReview: EstimateOrder): Single<Boolean>
}
