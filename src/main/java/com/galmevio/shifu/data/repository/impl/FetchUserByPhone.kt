/*
 * Reloads the iiko user with the token and phone number held by CreateCustomerIfMissing, ignoring
 * the incoming string whatever the create call returned.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.iiko.pojo.ResponceUser.ResponseUserIiko

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class FetchUserByPhone(val outer: CreateCustomerIfMissing) :
    Function<String, Observable<ResponseUserIiko>> {
    override fun apply(
        it: String
    ): Observable<ResponseUserIiko> {
        return outer.repository.iikoApi.getUserIikoObservable(
            outer.token, outer.repository.organizationId, outer.phoneNumber
        )
    }
}
