/*
 * Kodein creator function that returns a new AddReviewPresenter on each call and takes nothing
 * from the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.AddReviewPresenter

object AddReviewPresenterBinding : (NoArgBindingKodein) -> AddReviewPresenter {
    override fun invoke(bind: NoArgBindingKodein): AddReviewPresenter {
        return AddReviewPresenter()
    }
}
