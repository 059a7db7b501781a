/*
 * Kodein provider for PreferencesManager that delegates to its getInstance factory.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.preference.impl.PreferencesManager

internal object PreferencesManagerProvider : (NoArgBindingKodein) -> PreferencesManager {
    /**
     * The kodein argument is ignored, and no other bindings are resolved here.
     */
    override fun invoke(kodein: NoArgBindingKodein): PreferencesManager = PreferencesManager.getInstance()
}
