/*
 * Supplies the dependency container with a fresh APIIikoObservers, built with no arguments and no
 * lookups from the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.impl.APIIikoObservers

internal object APIIikoObserversProvider : (NoArgBindingKodein) -> APIIikoObservers {
    override fun invoke(receiver: NoArgBindingKodein): APIIikoObservers {
        return APIIikoObservers()
    }
}
