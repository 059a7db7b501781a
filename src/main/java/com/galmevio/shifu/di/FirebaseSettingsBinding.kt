/*
 * Kodein factory that constructs a new FirebaseSettings on every invocation and has no container
 * dependencies.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.firebaseAPI.FirebaseSettings

internal object FirebaseSettingsBinding :
        (NoArgBindingKodein) -> FirebaseSettings {
    override fun invoke(bindingKodein: NoArgBindingKodein): FirebaseSettings {
        return FirebaseSettings()
    }
}
