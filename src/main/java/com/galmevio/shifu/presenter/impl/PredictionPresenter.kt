package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.repository.base.IPredictionRepository
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IPredictionPresenter
import com.galmevio.shifu.presenter.contracts.PredictionContract

/**
 * The daily prediction: once the view's opening animation ends, today's text is loaded and shown;
 * share hands the shown text to the view's share action.
 */
class PredictionPresenter : IPredictionPresenter {

    private val predictionRepository: IPredictionRepository = KodeinX.kodein.instance()
    private val disposables = RxCompositeDisposable()

    private lateinit var contract: PredictionContract
    private var prediction: String? = null

    override fun bindView(contract: PredictionContract) {
        this.contract = contract
        prediction = null
    }

    override fun unbindView() {
        disposables.dispose()
    }

    override fun onAnimationEnd() {
        disposables.add(predictionRepository.getPrediction()
                .subscribe({
                    prediction = it
                    contract.showPrediction(it)
                }, {
                    AppLogger.e(it)
                    contract.showPrediction(null)
                }))
    }

    override fun onBtnShareClick() {
        contract.sharePrediction(prediction)
    }
}
