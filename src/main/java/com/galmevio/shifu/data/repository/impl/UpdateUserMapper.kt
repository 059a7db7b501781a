/*
 * Reports a profile update as successful exactly when the response field is non-null.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.poster.pojo.user.EditProfile

import io.reactivex.functions.Function

internal object UpdateUserMapper : Function<EditProfile, Boolean> {
    override fun apply(it: EditProfile): Boolean {
        return it.response != null
    }
}
