/*
 * Kodein binding function that builds a new WishListPresenter on each invoke, resolving three
 * dependencies from the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.WishListPresenter

internal object WishListPresenterBinding : Function1<NoArgBindingKodein, WishListPresenter> {
    /**
     * Same three types as ProductDetailsPresenterBinding, but here the preferences manager comes
     * before the basket use case.
     */
    override fun invoke(p1: NoArgBindingKodein): WishListPresenter = WishListPresenter(p1.kodein.Instance(type = Binding79PreferencesManagerReference()),
                                                                                       p1.kodein.Instance(type = Binding79BasketUseCaseReference()),
                                                                                       p1.kodein.Instance(type = KodeinInitBind46()))
}
