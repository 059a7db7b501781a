/*
 * Kodein creator function for BonusLevelPresenter; each call builds a new instance without taking
 * anything from the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.BonusLevelPresenter

object BonusLevelPresenterBinding : (NoArgBindingKodein) -> BonusLevelPresenter {
    override fun invoke(bind: NoArgBindingKodein): BonusLevelPresenter {
        return BonusLevelPresenter()
    }
}
