/*
 * Kodein type token for BasketUseCase; subclassing keeps the generic argument readable at runtime.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.domain.interactor.BasketUseCase

class Binding79BasketUseCaseReference : TypeReference<BasketUseCase>()
