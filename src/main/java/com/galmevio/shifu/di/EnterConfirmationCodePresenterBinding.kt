/*
 * Supplies EnterConfirmationCodePresenter to Kodein by building a new instance on each call, with
 * nothing resolved from the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.EnterConfirmationCodePresenter

object EnterConfirmationCodePresenterBinding : (NoArgBindingKodein) -> EnterConfirmationCodePresenter {
    override fun invoke(bind: NoArgBindingKodein): EnterConfirmationCodePresenter {
        return EnterConfirmationCodePresenter()
    }
}
