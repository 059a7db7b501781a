/*
 * Validates a review typed into the bound view and hands it back as a Review filled with the
 * stored user name and phone. bindView must run before any click handler, since the contract is
 * lateinit. Rating is checked before the comment, so each click shows at most one message.
 */
package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.Review
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IAddReviewPresenter
import com.galmevio.shifu.presenter.contracts.IAddReviewContract

class AddReviewPresenter : IAddReviewPresenter {
    private lateinit var mContract: IAddReviewContract
    private val mPreferencesManager: IPreferencesManager = KodeinX.kodein.instance()

    private val mDisposable = RxCompositeDisposable()

    override fun bindView(contract: IAddReviewContract) {
        mContract = contract
    }

    override fun unbindView() {
        mDisposable.dispose()
    }

    override fun onBtnCloseClick() {
        mContract.close()
    }

    override fun onBtnAddReviewClick() {
        val rating: Int = mContract.rating
        val comment: CharSequence = mContract.comment
        // A rating of 0 counts as not rated; e.g. rating 4 with an empty comment skips this branch
        // and shows the add-review message.
        if (rating == 0) {
            mContract.showRateItMsg()
        } else if (comment.isEmpty()) {
            mContract.showAddReviewMsg()
        } else {
            val review = Review()
            review.setRating(rating)
            review.setTextReview(comment.toString())
            // Timestamp is stored in whole seconds; e.g. 12345 ms becomes 12 through integer
            // division.
            review.setTimestamp(System.currentTimeMillis() / 1000)
            review.setName(mPreferencesManager.userName)
            review.setPhone(mPreferencesManager.userNumber)
            mContract.closeWithResult(review)
        }
    }
}
