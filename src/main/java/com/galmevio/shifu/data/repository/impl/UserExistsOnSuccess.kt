/*
 * Reports the user as present whenever a User is emitted, whatever its fields.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.shifu.User

import io.reactivex.functions.Function

internal object UserExistsOnSuccess : Function<User, Boolean> {
    override fun apply(u: User) = true
}
