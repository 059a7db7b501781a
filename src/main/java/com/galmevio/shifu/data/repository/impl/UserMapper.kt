/*
 * Builds a User from a user response, with the login given at construction stored as the phone.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.poster.pojo.user.Response
import com.galmevio.shifu.domain.model.shifu.User

import io.reactivex.functions.Function

internal class UserMapper(private val login: String) : Function<Response, User> {
    override fun apply(it: Response): User {
        return User().apply {
            id = it.clientId
            phone = login
            dbo = it.birthday
            email = it.email
            // With a null or empty first name, the last name moves into firstName and lastName
            // becomes empty.
            firstName = if (it.firstname.isNullOrEmpty()) {
                it.lastname
            } else {
                it.firstname
            }
            lastName = if (it.firstname.isNullOrEmpty()) {
                ""
            } else {
                it.lastname
            }
            // Divided by 100; e.g. bonus "12345" becomes "123.45", and unparseable text gives 0.0.
            bonus = ((it.bonus.toDoubleOrNull() ?: 0.0) / 100.toDouble()).toString()
            cardNumber = it.cardNumber
            totalPayedSum = (it.totalPayedSum.toDoubleOrNull() ?: 0.0) / 100.toDouble()
            // Taken as is, without dividing; unparseable text gives 0.0.
            discountPercent = it.clientGroupsDiscount.toDoubleOrNull() ?: 0.0
            clientGroupsId = it.clientGroupsId
        }
    }
}
