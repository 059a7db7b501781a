/*
 * Gives the container a new FirebasePanda on each invocation, made with the no-argument
 * constructor.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.pandaAPI.impl.FirebasePanda

internal object FirebasePandaProvider : (NoArgBindingKodein) -> FirebasePanda {
    override fun invoke(receiver: NoArgBindingKodein): FirebasePanda {
        return FirebasePanda()
    }
}
