/*
 * Presenter for a product's review list. It is bound with the product id, opens add-review, and
 * receives each review that gets added.
 */
package com.galmevio.shifu.presenter.base

import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.Review
import com.galmevio.shifu.presenter.contracts.IReviewsContract

interface IReviewsPresenter {

    fun bindView(contract: IReviewsContract, productId: String)
    fun unbindView()
    fun onBtnCloseClick()
    fun onBtnAddReviewClick()
    fun onReviewAdded(review: Review)
}
