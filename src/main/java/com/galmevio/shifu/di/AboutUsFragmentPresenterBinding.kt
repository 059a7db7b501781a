/*
 * Builds a fresh AboutUsFragmentPresenter with no dependencies, for use as a Kodein creator
 * function for that type.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.AboutUsFragmentPresenter

object AboutUsFragmentPresenterBinding : (NoArgBindingKodein) -> AboutUsFragmentPresenter {
    override fun invoke(bind: NoArgBindingKodein): AboutUsFragmentPresenter {
        return AboutUsFragmentPresenter()
    }
}
