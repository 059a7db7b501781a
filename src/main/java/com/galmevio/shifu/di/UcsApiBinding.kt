/*
 * Kodein factory that returns whatever UcsApi.createApi builds, without reading anything from the
 * container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.rkeeper.UcsApi

internal object UcsApiBinding : (NoArgBindingKodein) -> UcsApi {
    override fun invoke(bindingKodein: NoArgBindingKodein): UcsApi {
        return UcsApi.createApi()
    }
}
