package com.galmevio.shifu.data.net.api.firebaseAPI

import com.galmevio.shifu.data.net.api.firebaseAPI.responces.GroupedProducts
import io.reactivex.Single

/**
 * Reads and writes of order-related flags and grouped products in the Firebase database.
 */
interface IFirebaseDataApi {
    fun setFirstOrderCreated(phone: String, isOrderCreated: Boolean): Single<Boolean>
    fun disablePromoCodeForUser(phone: String, promoCode: String, city: String): Single<Boolean>
    fun getGroupedProducts(): Single<List<GroupedProducts>>
    fun isFirstOrderCreated(phone: String?): Single<Boolean>
}
