/*
 * Kodein factory that constructs a new TelegramLogger on every invocation and has no container
 * dependencies.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.utils.TelegramLogger

internal object TelegramLoggerBinding :
        (NoArgBindingKodein) -> TelegramLogger {
    override fun invoke(bindingKodein: NoArgBindingKodein): TelegramLogger {
        return TelegramLogger()
    }
}
