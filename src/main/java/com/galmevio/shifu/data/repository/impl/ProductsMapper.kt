/*
 * Unwraps the product list from a products response for an RxJava map step; the list is passed on
 * as is.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.poster.pojo.ProductData.ResponseProducts
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Response_

import io.reactivex.functions.Function

internal object ProductsMapper : Function<ResponseProducts, List<Response_>> {
    override fun apply(it: ResponseProducts): List<Response_> {
        return it.response
    }
}
