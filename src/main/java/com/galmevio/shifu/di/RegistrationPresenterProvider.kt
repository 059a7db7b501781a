/*
 * Kodein provider that creates a RegistrationFragmentPresenter from the APIIikoObservers and
 * IPreferencesManager bindings. Both are resolved untagged each time it runs.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.RegistrationFragmentPresenter

internal object RegistrationPresenterProvider : (NoArgBindingKodein) -> RegistrationFragmentPresenter {
    /**
     * The argument order must match the presenter constructor, observers first and then
     * preferences.
     */
    override fun invoke(kodein: NoArgBindingKodein): RegistrationFragmentPresenter = RegistrationFragmentPresenter(
        kodein.kodein.Instance(RegistrationAPIIikoObserversRef(),null),
        kodein.kodein.Instance(RegistrationIPreferencesManagerRef(),null)
    )
}
