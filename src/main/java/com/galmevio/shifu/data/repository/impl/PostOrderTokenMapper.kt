/*
 * Adapts PostOrderWithToken to RxJava's Function so a token stream can be flat-mapped into an
 * order post; apply just forwards the token.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.iiko.pojo.ResponcePostOrderToIiko.ResponceAddOrderToIiko

import io.reactivex.Single
import io.reactivex.functions.Function

internal class PostOrderTokenMapper (private val postOrder: PostOrderWithToken) : Function<String, Single<ResponceAddOrderToIiko>> {
    override fun apply(token: String): Single<ResponceAddOrderToIiko> {
        return postOrder.apply(token);
    }

}
