/*
 * Maps any emitted string to true, ignoring its content.
 */
package com.galmevio.shifu.data.repository.impl

import io.reactivex.functions.Function

internal object MapToTrue : Function<String, Boolean> {
    override fun apply(p1: String): Boolean = true
}
