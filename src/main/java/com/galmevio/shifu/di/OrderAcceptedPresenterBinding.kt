/*
 * Kodein binding function that builds a new OrderAcceptedPresenter on each invoke, resolving the
 * preferences manager and basket use case from the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.OrderAcceptedPresenter

internal object OrderAcceptedPresenterBinding : Function1<NoArgBindingKodein, OrderAcceptedPresenter> {
    /**
     * Preferences manager comes first, then the basket use case, matching the constructor's
     * parameter order.
     */
    override fun invoke(p1: NoArgBindingKodein): OrderAcceptedPresenter = OrderAcceptedPresenter(p1.kodein.Instance(type = Binding79PreferencesManagerReference()),
                                                                                                 p1.kodein.Instance(type = Binding79BasketUseCaseReference()))

}
