/*
 * Kodein factory that hands out whatever EventManager.getInstance returns, with no dependencies
 * from the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.view.event_manager.EventManager

internal object EventManagerBinding : (NoArgBindingKodein) -> EventManager {
    override fun invoke(bindingKodein: NoArgBindingKodein): EventManager {
        return EventManager.getInstance()
    }
}
