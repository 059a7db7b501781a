/*
 * Turns a product list into a stream that emits each product in order, and an empty list completes
 * at once.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.shifu.Product

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ProductsToObservable : Function<List<Product>, Observable<Product>> {
    override fun apply(p1: List<Product>): Observable<Product> {
        return Observable.fromIterable(p1)
    }
}
