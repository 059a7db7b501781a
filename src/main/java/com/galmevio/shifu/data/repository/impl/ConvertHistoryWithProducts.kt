/*
 * Combines an iiko order history and a product list into MyOrdersParentModel items by calling the
 * conversion on the repository held by the owning FetchMyOrders.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductsIiko
import com.galmevio.shifu.domain.model.iiko.pojo.ResponceIikoHistoryOrdersUser.IikoHistoryOrdersUser
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel

import io.reactivex.functions.BiFunction

internal class ConvertHistoryWithProducts(val outer: FetchMyOrders) :
    BiFunction<IikoHistoryOrdersUser, ProductsIiko, List<MyOrdersParentModel>> {
    override fun apply(
        h: IikoHistoryOrdersUser,
        p: ProductsIiko
    ): List<MyOrdersParentModel> {
        // The repository is read through outer, so it is always the one that FetchMyOrders was
        // built with.
        return outer.repository.convertIikoHistory(h, p)
    }
}
