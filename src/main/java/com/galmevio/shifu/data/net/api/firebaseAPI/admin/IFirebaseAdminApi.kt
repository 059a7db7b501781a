/*
 * Declares the calls for reading categories and products and for adding, checking and fetching
 * users by phone. Each call returns an RxJava Single, which emits one result or an error.
 * Categories and products arrive as maps keyed by string ids.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.admin

import com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities.FirebaseCategory
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities.FirebaseProduct
import com.galmevio.shifu.domain.model.shifu.User
import io.reactivex.Single

interface IFirebaseAdminApi {

    fun getCategories(): Single<Map<String, FirebaseCategory>>

    fun getProducts(): Single<Map<String, FirebaseProduct>>

    fun addUser(user: User, city: String): Single<Boolean>

    fun isUserExists(phone: String): Single<Boolean>

    fun getUser(phone: String): Single<User>

    companion object {
        // A date pattern of a four-digit year, a two-digit month and a two-digit day, joined by
        // hyphens.
        const val DATE_FORMAT: String = "yyyy-MM-dd"
    }
}
