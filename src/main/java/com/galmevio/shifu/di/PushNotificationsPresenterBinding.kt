/*
 * Kodein creator function for PushNotificationsPresenter; every call builds a fresh presenter
 * without resolving anything from the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.PushNotificationsPresenter

object PushNotificationsPresenterBinding : (NoArgBindingKodein) -> PushNotificationsPresenter {
    override fun invoke(bind: NoArgBindingKodein): PushNotificationsPresenter {
        return PushNotificationsPresenter()
    }
}
