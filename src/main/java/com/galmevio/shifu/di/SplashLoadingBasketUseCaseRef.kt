/*
 * Type token for BasketUseCase, resolving the same untagged binding as the other BasketUseCase
 * tokens.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.domain.interactor.BasketUseCase

class SplashLoadingBasketUseCaseRef : TypeReference<BasketUseCase>()
