/*
 * Same conversion as StorageLeftoversFlowableMapper: emits each entry of a leftovers response's
 * list as a Flowable, in order, then completes.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponseStorageLeftovers
import com.galmevio.shifu.data.net.api.posterAPI.responses.StorageLeftovers

import io.reactivex.Flowable
import io.reactivex.functions.Function

internal object StorageLeftoversFlowableMapperAlt : Function<ResponseStorageLeftovers, Flowable<StorageLeftovers>> {
    override fun apply(it: ResponseStorageLeftovers): Flowable<StorageLeftovers> {
        return Flowable.fromIterable(it.response)
    }
}
