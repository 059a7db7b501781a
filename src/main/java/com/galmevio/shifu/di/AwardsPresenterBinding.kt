/*
 * Creates a new AwardsPresenter on each call as a Kodein binding function, with no injected
 * dependencies.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.AwardsPresenter

object AwardsPresenterBinding : (NoArgBindingKodein) -> AwardsPresenter {
    override fun invoke(bind: NoArgBindingKodein): AwardsPresenter {
        return AwardsPresenter()
    }
}
