/*
 * Maps any received User to true; only that a value arrived matters.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.shifu.User

import io.reactivex.functions.Function

internal object UserExistsMapper : Function<User, Boolean> {
    override fun apply(it: User): Boolean {
        return true
    }
}
