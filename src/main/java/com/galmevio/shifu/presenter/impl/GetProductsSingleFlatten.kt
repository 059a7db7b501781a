/*
 * Turns a product list into an Observable that emits each product in list order, so per-item
 * operators can handle them.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.domain.model.shifu.Product
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetProductsSingleFlatten : Function<List<Product>, Observable<Product>> {
    override fun apply(it: List<Product>): Observable<Product> {
        return Observable.fromIterable(it)
    }
}
