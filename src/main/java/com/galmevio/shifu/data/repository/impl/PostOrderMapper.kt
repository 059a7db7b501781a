/*
 * Logs an order response as JSON and builds a PostOrderResponse from it, taking the sum from the
 * order data given at construction.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponcePosterOrder
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse

import io.reactivex.functions.Function

internal class PostOrderMapper(private val postOrderData: PostOrderData) : Function<ResponcePosterOrder, PostOrderResponse> {
    override fun apply(it: ResponcePosterOrder): PostOrderResponse {
        AppLogger.asJson("Poster order response:", it)
        return PostOrderResponse().apply {
            // With a null response, the result keeps its default status, order id and sum.
            if (it.response != null) {
                status = true
                orderId = it.response.incomingOrderId
                sum = postOrderData.money
            }
        }
    }
}
