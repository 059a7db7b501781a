/*
 * Error fallback that swaps any failure for a newly constructed default UserAwardsInfo, letting
 * the chain continue.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.UserAwardsInfo
import io.reactivex.functions.Function

internal object GetProductsUserInfoFallback : Function<Throwable, UserAwardsInfo> {
    override fun apply(it: Throwable): UserAwardsInfo {
        return UserAwardsInfo()
    }
}
