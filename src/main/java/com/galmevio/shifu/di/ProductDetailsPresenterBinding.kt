/*
 * Kodein binding function that builds a new ProductDetailsPresenter on each invoke, resolving
 * three constructor arguments from the container in order.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.ProductDetailsPresenter

internal object ProductDetailsPresenterBinding : Function1<NoArgBindingKodein, ProductDetailsPresenter> {
    /**
     * Order is basket use case, preferences manager, then the type given by KodeinInitBind46,
     * matching the constructor.
     */
    override fun invoke(p1: NoArgBindingKodein): ProductDetailsPresenter = ProductDetailsPresenter(p1.kodein.Instance(type = Binding79BasketUseCaseReference()),
                                                                                                   p1.kodein.Instance(type = Binding79PreferencesManagerReference()),
                                                                                                   p1.kodein.Instance(type = KodeinInitBind46()))
}
