/*
 * Kodein factory that constructs a new CategoriesHelper on every invocation and takes no
 * dependencies from the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.view.utils.CategoriesHelper

internal object CategoriesHelperBinding :
        (NoArgBindingKodein) -> CategoriesHelper {
    override fun invoke(bindingKodein: NoArgBindingKodein): CategoriesHelper {
        return CategoriesHelper()
    }
}
