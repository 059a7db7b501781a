/*
 * Error fallback that turns any failure into an empty list of order models, so downstream sees no
 * orders instead of an error.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel
import io.reactivex.functions.Function

internal object GetProductsOrdersFallback : Function<Throwable, List<MyOrdersParentModel>> {
    override fun apply(it: Throwable): List<MyOrdersParentModel> {
        return emptyList()
    }
}
