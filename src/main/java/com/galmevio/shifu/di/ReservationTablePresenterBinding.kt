/*
 * Kodein binding function that creates a new ReservationTablePresenter on every invoke, leaving
 * the container argument unused.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.ReservationTablePresenter

internal object ReservationTablePresenterBinding : Function1<NoArgBindingKodein, ReservationTablePresenter> {
    override fun invoke(p1: NoArgBindingKodein): ReservationTablePresenter = ReservationTablePresenter()

}
