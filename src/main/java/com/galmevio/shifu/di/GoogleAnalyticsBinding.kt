/*
 * Supplies GoogleAnalytics for a Kodein binding. It resolves the untagged Context through the
 * ContextTypeReference29 token and passes it to GoogleAnalytics.getInstance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.google.android.gms.analytics.GoogleAnalytics

internal object GoogleAnalyticsBinding : (NoArgBindingKodein) -> GoogleAnalytics {
    override fun invoke(bindingKodein: NoArgBindingKodein): GoogleAnalytics {
        return GoogleAnalytics.getInstance(bindingKodein.kodein.Instance(ContextTypeReference29(), null))
    }
}
