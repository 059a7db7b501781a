/*
 * Kodein creator function that returns a new OrderReviewPresenter on each call; the container
 * supplies it no dependencies.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.OrderReviewPresenter

object OrderReviewPresenterBinding : (NoArgBindingKodein) -> OrderReviewPresenter {
    override fun invoke(bind: NoArgBindingKodein): OrderReviewPresenter {
        return OrderReviewPresenter()
    }
}
