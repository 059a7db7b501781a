/*
 * Kodein factory that returns whatever IThinkersAPI.createApi builds, without reading anything
 * from the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.apiIThinkers.iThinkersInterface.IThinkersAPI

internal object IThinkersApiBinding :
        (NoArgBindingKodein) -> IThinkersAPI {
    override fun invoke(bindingKodein: NoArgBindingKodein): IThinkersAPI {
        return IThinkersAPI.createApi()
    }
}
