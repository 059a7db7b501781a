/*
 * Builds a NotificationRepository on each invocation by resolving DBHelper from the container and
 * passing it to the constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.dbSQL.impl.DBHelper
import com.galmevio.shifu.data.repository.impl.NotificationRepository

internal object NotificationRepositoryProvider : (NoArgBindingKodein) -> NotificationRepository {
    override fun invoke(receiver: NoArgBindingKodein): NotificationRepository {
        // The null tag requests the untagged DBHelper binding, and the file-level suppressions
        // lift Kotlin's visibility checks for this file.
        val dbHelper = receiver.kodein.Instance(object : TypeReference<DBHelper>() {}, null)
        return NotificationRepository(dbHelper)

    }
}
