package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.iikoAPI.entities.IikoOrder
import com.galmevio.shifu.domain.model.iiko.pojo.ResponcePostOrderToIiko.ResponceAddOrderToIiko

import io.reactivex.Single
import io.reactivex.functions.Function

import retrofit2.HttpException

/**
 * Takes an auth token and posts the held order with it; meant for flatMap after a token request.
 */
internal class PostOrderWithToken (private val repository: IikoDataRepository, private val order: IikoOrder) : Function<String, Single<ResponceAddOrderToIiko>> {
    override fun apply(token: String): Single<ResponceAddOrderToIiko> {
        return repository.iikoApi.postOrder(token, order)
                .firstOrError()
                .onErrorResumeNext {
                    // An HTTP 500 response resends the order with the same token
                    if (it is HttpException && it.code() == 500) {
                        // The resent post is not resent again, so a second error reaches
                        // the subscriber.
                        return@onErrorResumeNext repository.iikoApi.postOrder(token, order).firstOrError();
                    } else {
                        // Any other error, including other HTTP codes, reaches the subscriber
                        // unchanged.
                        return@onErrorResumeNext Single.error(it);
                    }
                };
    }

}
