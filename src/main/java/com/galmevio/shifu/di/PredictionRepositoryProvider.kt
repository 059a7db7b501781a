/*
 * Gives the container a new PredictionRepository on each invocation, built without dependencies
 * resolved from the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.repository.impl.PredictionRepository

internal object PredictionRepositoryProvider : (NoArgBindingKodein) -> PredictionRepository {
    override fun invoke(receiver: NoArgBindingKodein): PredictionRepository {
        return PredictionRepository()
    }
}
