/*
 * Turns a product list into an Observable emitting each product in list order, for flatMap; an
 * empty list just completes.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Response_

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ProductsObservableMapper : Function<List<Response_>, Observable<Response_>> {
    override fun apply(it: List<Response_>): Observable<Response_> {
        return Observable.fromIterable(it)
    }
}
