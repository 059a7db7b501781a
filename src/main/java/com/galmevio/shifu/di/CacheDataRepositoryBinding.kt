/*
 * Kodein no-arg binding that builds a CacheDataRepository without reading its Kodein argument.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.repository.impl.CacheDataRepository

internal object CacheDataRepositoryBinding : (NoArgBindingKodein) -> CacheDataRepository {
    /**
     * Every call builds a new repository instance.
     */
    override fun invoke(noArgBindingKodein: NoArgBindingKodein): CacheDataRepository {
        return CacheDataRepository()
    }
}
