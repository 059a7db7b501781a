/*
 * Error fallback that turns any failure into a balance of zero.
 */
package com.galmevio.shifu.data.repository.impl

import io.reactivex.functions.Function

internal object ZeroBalanceOnError : Function<Throwable, Double> {
    override fun apply(p1: Throwable): Double = 0.0
}
