/*
 * Builds the Room AppDatabase for a Kodein binding. It resolves the container's untagged Context
 * through a type token and passes that Context to AppDatabase.getInstance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import android.content.Context
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.room.AppDatabase

/**
 * Type token whose subclass keeps the Context type argument at runtime, so Kodein can look up the
 * Context binding by type.
 */
class ContextTypeReference2 : TypeReference<Context>()

internal object AppDatabaseBinding : (NoArgBindingKodein) -> AppDatabase {
    override fun invoke(bindingKodein: NoArgBindingKodein): AppDatabase {
        return AppDatabase.getInstance(bindingKodein.kodein.Instance(ContextTypeReference2(), null))
    }
}
