/*
 * Declares a single use case that turns a city id and a map of StorageLeftovers into a Flowable
 * stream of Product values.
 */
package com.galmevio.shifu.domain.interactor

import com.galmevio.shifu.data.net.api.posterAPI.responses.StorageLeftovers
import com.galmevio.shifu.domain.model.shifu.Product
import io.reactivex.Flowable

interface IDataBaseUseCase {

    fun getProductObservable(cityId: String, map: Map<String, StorageLeftovers>): Flowable<Product>

}
