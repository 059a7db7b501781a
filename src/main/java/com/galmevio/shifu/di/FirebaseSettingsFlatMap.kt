/*
 * Switches a Constants into the Firebase settings stream: each Settings that arrives is written
 * into that Constants, and then the same Constants is emitted downstream.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Flowable
import io.reactivex.functions.Function

internal class FirebaseSettingsFlatMap(private val kodein: NoArgBindingKodein) : Function<Constants, Flowable<Constants>> {
    override fun apply(t: Constants): Flowable<Constants> {
        val firebaseSettings = kodein.kodein.Instance(FlatMapFirebaseSettingsKodeinType())

        return firebaseSettings.settings()
            .doOnNext(SettingsConsumer(t))
            .map(SettingsToConstants(t))
    }
}
