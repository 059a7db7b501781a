/*
 * Kodein creator function that returns a new YandexApi built with its no-argument constructor.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.epayments.yandex.api.YandexApi

object YandexApiBinding : (NoArgBindingKodein) -> YandexApi {
    override fun invoke(bind: NoArgBindingKodein): YandexApi {
        return YandexApi()
    }
}
