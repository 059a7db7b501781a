/*
 * Kodein creator function that builds a new OrdersBasketPresenter on each call, with no
 * dependencies taken from the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.OrdersBasketPresenter

object OrdersBasketPresenterBinding : (NoArgBindingKodein) -> OrdersBasketPresenter {
    override fun invoke(bind: NoArgBindingKodein): OrdersBasketPresenter {
        return OrdersBasketPresenter()
    }
}
