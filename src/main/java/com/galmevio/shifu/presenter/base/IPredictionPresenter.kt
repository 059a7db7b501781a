/*
 * Presenter for a prediction screen that reacts to share taps and to the end of an animation.
 */
package com.galmevio.shifu.presenter.base

import com.galmevio.shifu.presenter.contracts.PredictionContract

interface IPredictionPresenter {

    fun bindView(contract: PredictionContract)
    fun unbindView()
    fun onBtnShareClick()
    fun onAnimationEnd()
}
