/*
 * Kodein provider that creates a SettingsFragmentPresenter from the iiko observers, preferences
 * manager and Plazius API bindings, each resolved untagged on every call.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.SettingsFragmentPresenter

internal object SettingsFragmentPresenterProvider : (NoArgBindingKodein)->SettingsFragmentPresenter {
    /**
     * The positional order is observers, preferences, then Plazius, matching the presenter
     * constructor, and a fresh presenter is built per invocation.
     */
    override fun invoke(kodein: NoArgBindingKodein): SettingsFragmentPresenter = SettingsFragmentPresenter(
        kodein.kodein.Instance(SettingsFragmentAPIIikoObserversRef(),null),
        kodein.kodein.Instance(SettingsFragmentIPreferencesManagerRef(),null),
        kodein.kodein.Instance(SettingsFragmentIPlaziusAPIRef(),null)
    )
}
