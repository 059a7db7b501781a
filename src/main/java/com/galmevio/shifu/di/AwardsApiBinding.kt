/*
 * Kodein creator function that returns a new AwardsApi built with its no-argument constructor.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.AwardsApi

object AwardsApiBinding : (NoArgBindingKodein) -> AwardsApi {
    override fun invoke(bind: NoArgBindingKodein): AwardsApi {
        return AwardsApi()
    }
}
