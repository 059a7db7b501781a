/*
 * Kodein creator function that builds a new UserProfilePresenter on each call, with no
 * dependencies from the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.UserProfilePresenter

object UserProfilePresenterBinding : (NoArgBindingKodein) -> UserProfilePresenter {
    override fun invoke(bind: NoArgBindingKodein): UserProfilePresenter {
        return UserProfilePresenter()
    }
}
