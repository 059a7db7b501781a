/*
 * Gives the container a new ReviewApi on each invocation, built with the no-argument constructor.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.firebaseAPI.review.ReviewApi

internal object ReviewApiProvider : (NoArgBindingKodein) -> ReviewApi {
    override fun invoke(receiver: NoArgBindingKodein): ReviewApi {
        return ReviewApi()
    }
}
