/*
 * Builds a BasketDataBase by resolving the container's DBHelper and handing it to the constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.dbSQL.impl.BasketDataBase
import com.galmevio.shifu.data.dbSQL.impl.DBHelper

internal object BasketDataBaseProvider : (NoArgBindingKodein) -> BasketDataBase {
    override fun invoke(receiver: NoArgBindingKodein): BasketDataBase {
        // The null tag selects the untagged DBHelper binding, and the file-level suppressions lift
        // Kotlin's visibility checks for this file.
        val dbHelper = receiver.kodein.Instance(object : TypeReference<DBHelper>() {}, null)
        return BasketDataBase(dbHelper)
    }
}
