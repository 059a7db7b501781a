/*
 * Kodein binding function that builds a new NotificationListPresenter on each invoke, passing it
 * the one dependency resolved through NotificationRepositoryTypeReference.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.NotificationListPresenter

internal object NotificationListPresenterBinding : Function1<NoArgBindingKodein, NotificationListPresenter> {
    override fun invoke(p1: NoArgBindingKodein): NotificationListPresenter = NotificationListPresenter(p1.kodein.Instance(type = NotificationRepositoryTypeReference()))
}
