/*
 * Maps an iiko order-check response to true when it reports no problem, and to false otherwise.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.iikoAPI.entities.ResponseCheckOrderToIiko

import io.reactivex.functions.Function

internal object AddressAvailable : Function<ResponseCheckOrderToIiko, Boolean> {
    override fun apply(response: ResponseCheckOrderToIiko) = response.problem == null
}
