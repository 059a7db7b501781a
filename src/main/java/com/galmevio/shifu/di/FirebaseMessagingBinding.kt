/*
 * Kodein factory that returns FirebaseMessaging.getInstance() and reads nothing from the
 * container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.google.firebase.messaging.FirebaseMessaging

internal object FirebaseMessagingBinding : (NoArgBindingKodein) -> FirebaseMessaging {
    override fun invoke(bindingKodein: NoArgBindingKodein): FirebaseMessaging {
        return FirebaseMessaging.getInstance()
    }
}
