/*
 * Creates a Facebook AppEventsLogger for a Kodein binding. It passes AppEventsLogger.newLogger the
 * container's Context, found through the ContextTypeReference28 token.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.facebook.appevents.AppEventsLogger
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object AppEventsLoggerBinding :
        (NoArgBindingKodein) -> AppEventsLogger {
    override fun invoke(bindingKodein: NoArgBindingKodein): AppEventsLogger {
        // The null tag means only an untagged Context binding can satisfy this lookup.
        return AppEventsLogger.newLogger(bindingKodein.kodein.Instance(ContextTypeReference28(), null))
    }
}
