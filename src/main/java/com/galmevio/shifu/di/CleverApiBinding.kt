/*
 * Kodein creator that delegates to ICleverApi.createApi(), so the client is built by that factory
 * rather than here.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.epayments.clever.api.ICleverApi

object CleverApiBinding : (NoArgBindingKodein) -> ICleverApi {
    override fun invoke(bind: NoArgBindingKodein): ICleverApi {
        return ICleverApi.createApi()
    }
}
