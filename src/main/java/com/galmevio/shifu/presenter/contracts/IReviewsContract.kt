/*
 * Reviews-screen operations: the list, average rating, per-rating percentages, an add-review
 * entry, progress toggling, and messages for a failed add or a missing login.
 */
package com.galmevio.shifu.presenter.contracts

import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.Review

interface IReviewsContract {
    fun showReviews(reviews: List<Review>)
    fun showAddReview()
    fun showAverageValue(value: Double)
    fun showRatingPercent(value: Double, rating: Int)
    fun showProgress()
    fun hideProgress()
    fun showErrorAddingReview()
    fun showNeedLoginMsg()
    fun close()
}
