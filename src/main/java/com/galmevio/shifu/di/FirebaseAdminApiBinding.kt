/*
 * Kodein no-arg binding that constructs a FirebaseAdminApi without using Kodein.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.FirebaseAdminApi

internal object FirebaseAdminApiBinding : (NoArgBindingKodein) -> FirebaseAdminApi {
    override fun invoke(kodein: NoArgBindingKodein): FirebaseAdminApi {
        // Every call builds a new FirebaseAdminApi.
        return FirebaseAdminApi()
    }
}
