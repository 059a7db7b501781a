/*
 * Error fallback: any thrown failure maps to false, keeping the Boolean stream alive.
 */
package com.galmevio.shifu.data.repository.impl

import io.reactivex.functions.Function

internal object UserExistsErrorMapper : Function<Throwable, Boolean> {
    override fun apply(it: Throwable): Boolean {
        return false
    }
}
