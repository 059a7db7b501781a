/*
 * Kodein factory that constructs a new PostOrderToPanda on every invocation and has no container
 * dependencies.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.pandaAPI.impl.PostOrderToPanda

internal object PostOrderToPandaBinding :
        (NoArgBindingKodein) -> PostOrderToPanda {
    override fun invoke(bindingKodein: NoArgBindingKodein): PostOrderToPanda {
        return PostOrderToPanda()
    }
}
