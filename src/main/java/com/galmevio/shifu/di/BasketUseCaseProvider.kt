/*
 * Assembles a BasketUseCase from two container lookups and passes them to the constructor in this
 * order: the repository bound under the IBasketRepository interface, then the BasketDataBase.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.dbSQL.impl.BasketDataBase
import com.galmevio.shifu.data.repository.IBasketRepository
import com.galmevio.shifu.domain.interactor.BasketUseCase

internal object BasketUseCaseProvider : (NoArgBindingKodein) -> BasketUseCase {
    override fun invoke(receiver: NoArgBindingKodein): BasketUseCase {
        // The lookup is by interface type, so the container's registration decides which
        // implementation arrives here.
        val basketRepository = receiver.kodein.Instance(object : TypeReference<IBasketRepository>() {}, null)
        val basketDataBase = receiver.kodein.Instance(object : TypeReference<BasketDataBase>() {}, null)
        return BasketUseCase(basketRepository, basketDataBase)
    }
}
