/*
 * Kodein binding function returning a new Constants instance on every invoke, ignoring the
 * container argument.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.view.utils.constants.Constants

internal object ConstantsBinding : Function1<NoArgBindingKodein, Constants> {
    override fun invoke(p1: NoArgBindingKodein): Constants = Constants()

}
