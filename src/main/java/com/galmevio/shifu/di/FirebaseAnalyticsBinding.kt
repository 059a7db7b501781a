/*
 * Supplies FirebaseAnalytics for a Kodein binding. It resolves the untagged Context through the
 * ContextTypeReference30 token and passes it to FirebaseAnalytics.getInstance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.google.firebase.analytics.FirebaseAnalytics

internal object FirebaseAnalyticsBinding :
        (NoArgBindingKodein) -> FirebaseAnalytics {
    override fun invoke(bindingKodein: NoArgBindingKodein): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(bindingKodein.kodein.Instance(ContextTypeReference30(), null))
    }
}
