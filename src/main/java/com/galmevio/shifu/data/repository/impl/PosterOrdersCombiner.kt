package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryTerminal
import com.galmevio.shifu.data.net.api.posterAPI.entities.IncomingOrdersResponse
import com.galmevio.shifu.domain.model.poster.pojo.myOrders.ResponseMyOrders
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel

import io.reactivex.Observable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

/**
 * Builds the user's order history from the closed transactions (their lines are fetched one
 * transaction at a time) and from the user's new incoming orders, not yet taken by the spot. Only
 * orders made at one of the given points are kept; with no points every order is kept.
 */
internal class PosterOrdersCombiner(
        private val repository: PosterDataRepository,
        private val points: List<DeliveryTerminal>,
        private val userId: Int
) : Function3<ResponseMyOrders, IncomingOrdersResponse, List<Product>, Observable<MyOrdersParentModel>> {

    override fun apply(myOrders: ResponseMyOrders, incomingOrders: IncomingOrdersResponse,
                       products: List<Product>): Observable<MyOrdersParentModel> {
        val closedOrders = Observable.fromIterable(myOrders.response ?: emptyList())
                .filter { isAtPoint(it.spotId) }
                .flatMap { order ->
                    repository.posterApi.getTransactionProducts(order.transactionId.toInt())
                            .subscribeOn(Schedulers.io())
                            .map { transactionProducts ->
                                MyOrdersParentModel().apply {
                                    orderId = order.transactionId
                                    date = parseDate(order.dateClose)
                                    // payed_sum is in hundredths of the currency unit
                                    price = (order.payedSum?.toDoubleOrNull() ?: 0.0) / 100
                                    status = repository.convertStatus(order.status ?: "")
                                    productList = repository.convertMyOrderProducts(transactionProducts, products)
                                }
                            }
                }
        val openOrders = Observable.fromIterable(incomingOrders.response ?: emptyList())
                .filter { it.clientId == userId.toString() && isAtPoint(it.spotId) }
                .map { order ->
                    MyOrdersParentModel().apply {
                        orderId = order.incomingOrderId
                        date = parseDate(order.createdAt)
                        status = repository.convertStatus(order.status ?: "")
                        productList = repository.convertIncomingOrderProducts(order.products ?: emptyList(), products)
                    }
                }
        return Observable.merge(closedOrders, openOrders)
    }

    private fun isAtPoint(spotId: String?): Boolean = points.isEmpty() || points.any { it.id == spotId }

    private fun parseDate(date: String?): Long {
        return date?.let { synchronized(repository.dateFormat) { repository.dateFormat.parse(it)?.time } } ?: 0L
    }
}
