/*
 * Loads a product's reviews, turns them into per-star percentages and an average for the review
 * screen, and stores new reviews together with a recomputed average. bindView must run first: it
 * sets the view and product id, and each load rebuilds the running sum and count that
 * onReviewAdded later reads. Every subscription goes into one composite that unbindView disposes.
 */
package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.firebaseAPI.review.IReviewApi
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.AverageReviews
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.Review
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.presenter.base.IReviewsPresenter
import com.galmevio.shifu.presenter.contracts.IReviewsContract
import com.galmevio.shifu.view.event_manager.callback.EventGetProduct

open class ReviewsPresenter : IReviewsPresenter {

    /**
     * Number of counted reviews and the total of their star values, rebuilt by each successful
     * load; onReviewAdded derives the new average from them.
     */
    private var count: Int = 0
    private var sum: Double = 0.0
    private var product: Product? = null
    private lateinit var contract: IReviewsContract
    private lateinit var productId: String
    private var disposable = RxCompositeDisposable()
    /**
     * Open so that subclasses can supply their own API and preference instances in place of the
     * ones from the container.
     */
    protected open val reviewApi: IReviewApi = KodeinX.kodein.instance()
    protected open val pref: IPreferencesManager = KodeinX.kodein.instance()

    override fun bindView(contract: IReviewsContract, productId: String) {
        this.contract = contract
        this.productId = productId
        // May be null; when present, its averageReviews is refreshed after a load.
        product = EventGetProduct.getProduct(productId)
        contract.showProgress()

        disposable.add(reviewApi
                .getDetailedReviews(productId)
                .subscribe({ reviews ->
                    sum = 0.0
                    // Reset before counting so that a repeated emission doesn't add to the
                    // previous totals.
                    count = 0
                    // number of reviews per star rating, 1..5
                    var ratingCount = HashMap<Int, Int>()
                    // Pre-filling all five keys makes every star get a percentage, even one with
                    // no reviews.
                    for (i in 1..5) {
                        ratingCount[i] = 0
                    }
                    // With no reviews the handler stops here, which also keeps count from being
                    // zero in the divisions below.
                    if(reviews.isNullOrEmpty()) {
                        contract.hideProgress()
                        return@subscribe
                    }

                    for (r in reviews) {
                        // A rating outside 1..5 has no key, so let is skipped: that review is left
                        // out of the counts and the average but is still listed below.
                        ratingCount[r.rating]?.let {
                            ratingCount[r.rating] = it + 1
                        }
                    }

                    // Example: three 5-star reviews and one 4-star review give count 4 and sum 19.
                    for ((k, v) in ratingCount) {
                        count += v
                        sum += k * v
                    }

                    for ((k, v) in ratingCount) {
                        // With those numbers this shows 75 for star 5, 25 for star 4 and 0 for the
                        // other stars.
                        contract.showRatingPercent(v * 1.0 / count * 100, k)
                    }
                    // In the example the rating becomes 19 / 4 = 4.75.
                    product?.averageReviews?.apply {
                        rating = sum / count
                        reviewsCount = count
                    }
                    contract.showAverageValue(sum / count)
                    // Highest ratings first.
                    contract.showReviews(reviews.sortedByDescending { it.rating })
                    contract.hideProgress()
                }, {
                    AppLogger.e(it)
                    contract.hideProgress()
                })
        )
    }

    override fun unbindView() {
        disposable.dispose()
    }

    override fun onBtnCloseClick() {
        contract.close()
    }

    override fun onBtnAddReviewClick() {
        // An empty stored user number counts as not logged in.
        if (pref.userNumber.isEmpty()) {
            contract.showNeedLoginMsg()
            return
        }

        contract.showAddReview()
    }

    override fun onReviewAdded(review: Review) {
        // Snapshot of the totals from the last load, taken before the asynchronous calls run.
        val currentSum = sum
        val currentCount = count
        contract.showProgress()
        disposable.add(reviewApi.addReview(productId, review)
                .flatMap {
                    // Runs only after addReview emits; the added rating is folded into the
                    // snapshot, e.g. sum 19, count 4 and a 3-star review give 5 reviews and 22 / 5
                    // = 4.4.
                    reviewApi.setAverageReview(productId, AverageReviews().apply {
                        reviewsCount = currentCount + 1
                        rating = (currentSum + review.rating) / reviewsCount
                    })
                }
                .subscribe({
                    contract.hideProgress()

                    // A false result from setAverageReview is reported as a failed add; sum and
                    // count are not changed on either path.
                    if (!it) {
                        contract.showErrorAddingReview()
                    }
                }, {
                    AppLogger.e(it)
                    AppLogger.toCrashlytics(it)
                    contract.hideProgress()
                    contract.showErrorAddingReview()
                })
        )
    }
}
