/*
 * Supplies SendConfirmationCodePresenter to Kodein by building a new instance on each call,
 * without resolving any dependencies.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.SendConfirmationCodePresenter

object SendConfirmationCodePresenterBinding : (NoArgBindingKodein) -> SendConfirmationCodePresenter {
    override fun invoke(bind: NoArgBindingKodein): SendConfirmationCodePresenter {
        return SendConfirmationCodePresenter()
    }
}
