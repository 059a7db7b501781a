/*
 * Kodein factory that constructs a new FragmentFactory on every invocation and has no container
 * dependencies.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory

internal object FragmentFactoryBinding :
        (NoArgBindingKodein) -> FragmentFactory {
    override fun invoke(bindingKodein: NoArgBindingKodein): FragmentFactory {
        return FragmentFactory()
    }
}
