/*
 * Kodein binding function that builds a new MapDeliveryPresenter on each invoke, resolving both
 * constructor arguments from the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.MapDeliveryPresenter

internal object MapDeliveryPresenterBinding : Function1<NoArgBindingKodein, MapDeliveryPresenter> {
    /**
     * Arguments follow constructor order: IDatabaseDelivery first, then the type given by
     * KodeinInitBind22.
     */
    override fun invoke(p1: NoArgBindingKodein): MapDeliveryPresenter = MapDeliveryPresenter(p1.kodein.Instance(type = Binding79DatabaseDeliveryReference()),
                                                                                             p1.kodein.Instance(type = KodeinInitBind22()))
}
