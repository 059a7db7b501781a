/*
 * Registers one shared FlavorConstants instance in a Kodein module; silent override lets this
 * binding replace an existing one without an explicit override flag.
 */
package com.galmevio.shifu.di.modules

import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.singleton
import com.galmevio.shifu.view.utils.constants.FlavorConstants

object FlavorModule {

    val module = Kodein.Module (allowSilentOverride = true){
        bind<FlavorConstants>() with singleton { FlavorConstants() }
    }
}
