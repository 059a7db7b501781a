/*
 * Collects the ratings and suggestions held by the view and sends them as one order review under
 * the stored user number. bindView only stores the view; the request starts when the send button
 * is clicked. On success the screen closes, and on failure an error message is shown. The API and
 * preferences are open properties, so subclasses can supply their own.
 */
package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.firebaseAPI.review.IReviewApi
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.firebaseModel.EstimateOrder
import com.galmevio.shifu.presenter.base.IOrderReviewPresenter
import com.galmevio.shifu.presenter.contracts.IOrderReviewContract
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

open class OrderReviewPresenter : IOrderReviewPresenter {

    protected open val reviewApi: IReviewApi = KodeinX.kodein.instance()
    protected open val pref: IPreferencesManager = KodeinX.kodein.instance()
    private val disposables = RxCompositeDisposable()

    private lateinit var contract: IOrderReviewContract

    override fun bindView(contract: IOrderReviewContract) {
        this.contract = contract
    }

    override fun unbindView() {
        disposables.dispose()
    }

    override fun onBtnCloseClick() {
        contract.close()
    }

    override fun onBtnSendReviewClick() {
        contract.showProgress()

        // Each click sends a new request. A response that takes longer than 10 seconds fails
        // through the timeout and takes the error path. Results are handled on the main thread
        // because they update the view.
        disposables.add(reviewApi.addOrderReview(pref.userNumber, EstimateOrder().apply {
            courier = contract.getCourierRating()
            sushiQuality = contract.getFoodRating()
            nsp = contract.getNSP()
            callCenter = contract.getCallCenterRating()
            suggestions = contract.getSuggestions()
        }).timeout(10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
            contract.hideProgress()
            contract.close()
        }, {
            contract.hideProgress()
            contract.showErrorMsg()
        }))
    }
}
