package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Collects the orders built by PosterOrdersCombiner into one list, newest first.
 */
internal object MyOrdersResultFlatMapper : Function<Observable<MyOrdersParentModel>, Single<List<MyOrdersParentModel>>> {
    override fun apply(it: Observable<MyOrdersParentModel>): Single<List<MyOrdersParentModel>> {
        return it.toSortedList { first, second -> second.date.compareTo(first.date) }
    }
}
