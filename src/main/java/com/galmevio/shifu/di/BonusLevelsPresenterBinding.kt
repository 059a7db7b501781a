/*
 * Kodein binding function that builds a fresh BonusLevelsPresenter on each invoke, using nothing
 * from the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.BonusLevelsPresenter

internal object BonusLevelsPresenterBinding : Function1<NoArgBindingKodein, BonusLevelsPresenter> {
    override fun invoke(p1: NoArgBindingKodein): BonusLevelsPresenter = BonusLevelsPresenter()

}
