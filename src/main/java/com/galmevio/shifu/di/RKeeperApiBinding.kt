/*
 * Kodein factory that returns whatever RKeeperApi.createApi builds, without reading anything from
 * the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.rkeeper.RKeeperApi

internal object RKeeperApiBinding : (NoArgBindingKodein) -> RKeeperApi {
    override fun invoke(bindingKodein: NoArgBindingKodein): RKeeperApi {
        return RKeeperApi.createApi()
    }
}
