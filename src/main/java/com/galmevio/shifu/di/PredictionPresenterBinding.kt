/*
 * Kodein binding function that creates a new PredictionPresenter on each invoke without reading
 * from the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.PredictionPresenter

internal object PredictionPresenterBinding : Function1<NoArgBindingKodein, PredictionPresenter> {
    override fun invoke(p1: NoArgBindingKodein): PredictionPresenter = PredictionPresenter()

}
