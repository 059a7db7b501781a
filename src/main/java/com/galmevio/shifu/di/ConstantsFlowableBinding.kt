/*
 * Binds a Flowable of Constants that emits the same Constants object again whenever Firebase
 * settings arrive.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Flowable

internal object ConstantsFlowableBinding : (NoArgBindingKodein) -> Flowable<Constants> {
    override fun invoke(kodein: NoArgBindingKodein): Flowable<Constants> {
        // just emits only once, and the flatMap then follows the settings stream for as long as
        // that stream keeps emitting.
        return Flowable.just<Constants>(kodein.kodein.Instance(ConstantsKodeinType()))
            .flatMap(FirebaseSettingsFlatMap(kodein))
    }
}
