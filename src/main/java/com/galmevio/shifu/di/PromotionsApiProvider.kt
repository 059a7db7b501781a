/*
 * Gives the container a new PromotionsApi on each invocation, using the no-argument constructor.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.firebaseAPI.promotions.PromotionsApi

internal object PromotionsApiProvider : (NoArgBindingKodein) -> PromotionsApi {
    override fun invoke(receiver: NoArgBindingKodein): PromotionsApi {
        return PromotionsApi()
    }
}
