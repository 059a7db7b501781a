/*
 * Ignores the incoming Boolean and always returns the Single of products given at construction.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.domain.model.shifu.Product
import io.reactivex.Single
import io.reactivex.functions.Function

internal class GetProductsConstantSingle(private val finalSingle: Single<List<Product>>) : Function<Boolean, Single<List<Product>>> {
    override fun apply(it: Boolean): Single<List<Product>> {
        return finalSingle
    }
}
