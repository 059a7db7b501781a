/*
 * Kodein factory that constructs a new APIPosterObservers on every invocation and has no container
 * dependencies.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIPosterObservers

internal object PosterObserversBinding :
        (NoArgBindingKodein) -> APIPosterObservers {
    override fun invoke(bindingKodein: NoArgBindingKodein): APIPosterObservers {
        return APIPosterObservers()
    }
}
