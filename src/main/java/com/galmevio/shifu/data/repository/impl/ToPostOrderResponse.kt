/*
 * Converts an order-post response into a PostOrderResponse by copying the order id and sum; status
 * is set to true without checking anything in the incoming response.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.iiko.pojo.ResponcePostOrderToIiko.ResponceAddOrderToIiko
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse

import io.reactivex.functions.Function

internal object ToPostOrderResponse : Function<ResponceAddOrderToIiko, PostOrderResponse> {
    override fun apply(it: ResponceAddOrderToIiko): PostOrderResponse {
        val response = PostOrderResponse()
        response.orderId = it.orderId
        response.sum = it.sum
        response.status = true

        return response
    }
}
