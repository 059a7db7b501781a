/*
 * Kodein binding function that builds a new SavedAddressPresenter on each invoke, resolving three
 * constructor arguments from the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.SavedAddressPresenter

internal object SavedAddressPresenterBinding : Function1<NoArgBindingKodein, SavedAddressPresenter> {
    /**
     * Arguments resolve as the KodeinInitBind48 type, the preferences manager, then the
     * KodeinInitBind35 type, in constructor order.
     */
    override fun invoke(p1: NoArgBindingKodein): SavedAddressPresenter = SavedAddressPresenter(p1.kodein.Instance(type = KodeinInitBind48()),
                                                                                               p1.kodein.Instance(type = Binding79PreferencesManagerReference()),
                                                                                               p1.kodein.Instance(type = KodeinInitBind35()))
}
