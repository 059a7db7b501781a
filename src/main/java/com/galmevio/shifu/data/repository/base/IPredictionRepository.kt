package com.galmevio.shifu.data.repository.base

import io.reactivex.Single

/**
 * Source of the daily prediction text.
 */
interface IPredictionRepository {

    fun getPrediction(): Single<String>
}
