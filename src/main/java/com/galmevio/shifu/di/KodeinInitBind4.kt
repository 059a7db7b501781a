package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.net.api.firebaseAPI.review.IReviewApi

/**
 * Captures the full IReviewApi type so Kodein can find this binding.
 */
class KodeinInitBind4 : TypeReference<IReviewApi>()
