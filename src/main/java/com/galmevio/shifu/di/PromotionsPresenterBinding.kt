/*
 * Kodein binding function that builds a new PromotionsPresenter on each invoke from two container
 * lookups.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.PromotionsPresenter

internal object PromotionsPresenterBinding : Function1<NoArgBindingKodein, PromotionsPresenter> {
    /**
     * Preferences manager precedes the basket use case, matching the constructor's parameter
     * order.
     */
    override fun invoke(p1: NoArgBindingKodein): PromotionsPresenter = PromotionsPresenter(p1.kodein.Instance(type = Binding79PreferencesManagerReference()),
                                                                                           p1.kodein.Instance(type = Binding79BasketUseCaseReference()))

}
