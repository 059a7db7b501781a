/*
 * Kodein creator for AdditionalSalesPresenter. It resolves a BasketUseCase from the same container
 * and passes it into the presenter's constructor, so that use case must be bound before this runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.presenter.impl.AdditionalSalesPresenter

object AdditionalSalesPresenterBinding : (NoArgBindingKodein) -> AdditionalSalesPresenter {
    override fun invoke(bind: NoArgBindingKodein): AdditionalSalesPresenter {
        // The anonymous TypeReference subclass keeps the generic type at runtime, and the lookup
        // fails if no BasketUseCase is bound.
        val buc = bind.kodein.Instance(object : TypeReference<BasketUseCase>() {})
        return AdditionalSalesPresenter(buc)
    }
}
