/*
 * Kodein creator function that returns a new ReviewsPresenter, built with no injected
 * dependencies.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.ReviewsPresenter

object ReviewsPresenterBinding : (NoArgBindingKodein) -> ReviewsPresenter {
    override fun invoke(bind: NoArgBindingKodein): ReviewsPresenter {
        return ReviewsPresenter()
    }
}
