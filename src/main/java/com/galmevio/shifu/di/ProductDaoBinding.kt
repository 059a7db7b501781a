/*
 * Supplies ProductDao by resolving the untagged AppDatabase from the container and reading its
 * productDao property. Lookup succeeds only if an AppDatabase binding is registered.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.room.AppDatabase
import com.galmevio.shifu.data.room.dao.ProductDao

/**
 * Type token whose subclass keeps the AppDatabase type argument at runtime for the Kodein lookup
 * below.
 */
class AppDatabaseTypeReference3 : TypeReference<AppDatabase>()

internal object ProductDaoBinding : (NoArgBindingKodein) -> ProductDao {
    override fun invoke(bindingKodein: NoArgBindingKodein): ProductDao {
        return bindingKodein.kodein.Instance(AppDatabaseTypeReference3(), null).productDao
    }
}
