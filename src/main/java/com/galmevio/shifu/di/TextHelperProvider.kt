/*
 * Returns whatever TextHelper.getInstance() yields rather than constructing a TextHelper, so the
 * container passes that instance on.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.view.utils.TextHelper

internal object TextHelperProvider : (NoArgBindingKodein) -> TextHelper {
    override fun invoke(receiver: NoArgBindingKodein): TextHelper {
        return TextHelper.getInstance()
    }
}
