/*
 * Kodein factory that returns whatever CardPrApi.createApi builds, without reading anything from
 * the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.cardpr.CardPrApi

internal object CardPrApiBinding : (NoArgBindingKodein) -> CardPrApi {
    override fun invoke(bindingKodein: NoArgBindingKodein): CardPrApi {
        return CardPrApi.createApi()
    }
}
