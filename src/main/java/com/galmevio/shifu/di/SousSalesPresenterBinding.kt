/*
 * Kodein creator for SousSalesPresenter. It resolves a BasketUseCase from the same container and
 * injects it through the presenter's constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.presenter.impl.SousSalesPresenter

object SousSalesPresenterBinding : (NoArgBindingKodein) -> SousSalesPresenter {
    override fun invoke(bind: NoArgBindingKodein): SousSalesPresenter {
        // The anonymous TypeReference subclass preserves the generic type, and the lookup fails if
        // BasketUseCase is not bound.
        val buc = bind.kodein.Instance(object : TypeReference<BasketUseCase>() {})
        return SousSalesPresenter(buc)
    }
}
