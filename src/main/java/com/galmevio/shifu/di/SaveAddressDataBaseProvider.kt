/*
 * Builds a SaveAddressDataBase on each invocation from the DBHelper resolved out of the container.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.dbSQL.impl.DBHelper
import com.galmevio.shifu.data.dbSQL.impl.SaveAddressDataBase

internal object SaveAddressDataBaseProvider : (NoArgBindingKodein) -> SaveAddressDataBase {
    override fun invoke(receiver: NoArgBindingKodein): SaveAddressDataBase {
        // The null tag asks for the untagged DBHelper binding, and the file-level suppressions
        // lift Kotlin's visibility checks for this file.
        val dbHelper = receiver.kodein.Instance(object : TypeReference<DBHelper>() {}, null)
        return SaveAddressDataBase(dbHelper)
    }
}
