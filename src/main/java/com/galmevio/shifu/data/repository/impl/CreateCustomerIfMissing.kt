/*
 * Acts as a step in an iiko user lookup. A response that has user data passes through unchanged. A
 * response without it becomes a create-or-update request, followed by a fresh lookup that reuses
 * this object's token and phone number.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.iiko.pojo.CreateOrUpdateUserIiko.CreateOrUpdateUserIiko
import com.galmevio.shifu.domain.model.iiko.pojo.CreateOrUpdateUserIiko.Customer
import com.galmevio.shifu.domain.model.iiko.pojo.ResponceUser.ResponseUserIiko

import io.reactivex.Observable
import io.reactivex.functions.Function

// Registers the customer in iiko when the response carries no user data, then reloads it by phone.
internal class CreateCustomerIfMissing(
    val repository: IikoDataRepository,
    val token: String,
    val phoneNumber: String
) : Function<ResponseUserIiko, Observable<ResponseUserIiko>> {

    override fun apply(
        res: ResponseUserIiko
    ): Observable<ResponseUserIiko> {
        // A null userData and an empty one are both treated as a missing customer.
        if (res.userData.isNullOrEmpty()) {
            val createOrUpdateUserIiko = CreateOrUpdateUserIiko()
            val customer = Customer()
            customer.email = res.email
            customer.name = res.name
            customer.phone = res.phone
            customer.birthday = res.birthday
            // Tags the new record's userData with a fixed platform value.
            customer.userData = "android"
            createOrUpdateUserIiko.customer = customer
            // The create call's result is discarded, because FetchUserByPhone ignores its input
            // and loads the user again by phone.
            return repository.iikoApi.createOrUpdateUserObservable(
                createOrUpdateUserIiko,
                token,
                repository.organizationId
            )
                .toObservable()
                .flatMap(FetchUserByPhone(this))
        } else {
            return Observable.just(res)
        }

    }
}
