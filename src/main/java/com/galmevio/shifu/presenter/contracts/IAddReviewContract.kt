/*
 * Review-entry view: supplies rating and comment, shows validation messages, and closes with or
 * without a result.
 */
package com.galmevio.shifu.presenter.contracts

import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.Review

interface IAddReviewContract {
    val rating: Int
    val comment: String
    fun showRateItMsg()
    fun showAddReviewMsg()
    fun closeWithResult(review: Review)
    fun close()
}
