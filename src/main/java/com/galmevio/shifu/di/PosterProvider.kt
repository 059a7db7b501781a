/*
 * Gives the container a new Poster on each invocation, built with no arguments.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.posterAPI.Poster

internal object PosterProvider : (NoArgBindingKodein) -> Poster {
    override fun invoke(receiver: NoArgBindingKodein): Poster {
        return Poster()
    }
}
