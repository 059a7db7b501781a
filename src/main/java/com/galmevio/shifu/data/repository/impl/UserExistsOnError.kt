/*
 * Error fallback that reports the user as absent on any failure.
 */
package com.galmevio.shifu.data.repository.impl

import io.reactivex.functions.Function

internal object UserExistsOnError : Function<Throwable, Boolean> {
    override fun apply(t: Throwable) = false
}
