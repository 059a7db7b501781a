/*
 * Error fallback that replaces any failure with an empty list of grouped products, so the stream
 * emits an empty list instead of failing.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.firebaseAPI.responces.GroupedProducts

import io.reactivex.functions.Function

internal object EmptyGroupedProductsOnError : Function<Throwable, List<GroupedProducts>> {
    override fun apply(p1: Throwable): List<GroupedProducts> = emptyList()
}
