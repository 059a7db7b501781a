/*
 * Error fallback that turns any failure while loading programs into an empty program list.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.iikoAPI.entities.Program

import io.reactivex.functions.Function

internal object EmptyProgramsOnError : Function<Throwable, List<Program>> {
    override fun apply(p1: Throwable): List<Program> = emptyList()
}
