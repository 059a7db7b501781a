/*
 * Error fallback that replaces any failure with a newly constructed default AwardsInfo, so the
 * chain still emits.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.AwardsInfo
import io.reactivex.functions.Function

internal object GetProductsMedalsInfoFallback : Function<Throwable, AwardsInfo> {
    override fun apply(it: Throwable): AwardsInfo {
        return AwardsInfo()
    }
}
