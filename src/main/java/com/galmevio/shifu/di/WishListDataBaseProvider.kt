/*
 * Builds a WishListDataBase on each invocation by resolving DBHelper from the container and
 * passing it to the constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.dbSQL.impl.DBHelper
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase

internal object WishListDataBaseProvider : (NoArgBindingKodein) -> WishListDataBase {
    override fun invoke(receiver: NoArgBindingKodein): WishListDataBase {
        // The null argument selects the binding registered without a tag, and the suppressions
        // above lift visibility checks for this file.
        val dbHelper = receiver.kodein.Instance(object : TypeReference<DBHelper>() {}, null)
        return WishListDataBase(dbHelper)
    }
}
