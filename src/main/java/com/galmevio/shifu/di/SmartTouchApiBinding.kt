/*
 * Kodein creator that hands the building of SmartTouchApi to its createApi() factory and returns
 * the result.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.smarttouch.SmartTouchApi

object SmartTouchApiBinding : (NoArgBindingKodein) -> SmartTouchApi {
    override fun invoke(bind: NoArgBindingKodein): SmartTouchApi {
        return SmartTouchApi.createApi()
    }
}
