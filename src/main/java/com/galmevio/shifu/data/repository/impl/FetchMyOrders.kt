/*
 * Takes the incoming string and passes it to both iiko requests, the order history and the product
 * list, along with the organization. ConvertHistoryWithProducts merges the results by calling back
 * into this object's repository.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel

import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

// Loads the order history and the product list in parallel and combines them.
internal class FetchMyOrders(
    val repository: IikoDataRepository,
    val login: String
) : Function<String, Observable<List<MyOrdersParentModel>>> {

    override fun apply(
        it: String
    ): Observable<List<MyOrdersParentModel>> {
        return repository.iikoApi.getIikoHistoryOrdersUserObservable(
            it,
            repository.organizationId,
            login
        ).subscribeOn(
            Schedulers.io()
        )
            .zipWith(
                repository.iikoApi.getProductListIikoObservable(
                    repository.organizationId,
                    it
                )
                    .subscribeOn(
                        Schedulers.io()
                    ),
                ConvertHistoryWithProducts(this)
            )
    }
}
