/*
 * Declares the reactive data contract that the app's repositories implement: user lookup,
 * creation, update and balance refill, the product menu, streets, orders, table reservations,
 * loyalty levels and address checks. Each call returns an RxJava Single or Observable, so no work
 * starts until a subscriber arrives. getProductById is the only method with a default body, and it
 * is built on getProducts.
 */
package com.galmevio.shifu.data.repository.base

import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.data.entities.Table
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel
import io.reactivex.Observable
import io.reactivex.Single

interface IDataRepository {

    fun getUser(login: String): Single<User>
    /**
     * Emits products one by one rather than as a list, which is what lets getProductById filter
     * the stream and take the first match.
     */
    fun getProducts(): Observable<Product>
    /**
     * Looks the product up in the menu from getProducts; fails with NoSuchElementException when
     * the menu has no product with this id.
     */
    fun getProductById(id: String): Single<Product> = getProducts().filter { it.id == id }.firstOrError()
    fun isUserExists(login: String): Single<Boolean>
    fun refillUserBalance(user: User, balance: Double): Single<Boolean>
    fun getStreets(cityId: String): Single<List<String>>
    fun createUser(user: User, city: String): Single<Boolean>
    fun updateUser(user: User, city: String): Single<Boolean>
    /**
     * The response carries the server's answer to the order; it is not a Boolean like the other
     * write calls.
     */
    fun postOrder(postOrderData: PostOrderData): Single<PostOrderResponse>
    /**
     * Subscribers must handle an empty list as well as an error.
     */
    fun getMyOrders(login: String): Single<List<MyOrdersParentModel>>
    fun getAvailableTables(
        pointId: String,
        duration: Long,
        guestsCount: Int,
        reservationDate: Long
    ): Single<List<Table>>
    fun createReservation(
        pointId: String,
        tableId: String,
        duration: Long,
        guestsCount: Int,
        reservationDate: Long,
        user: User,
        comment: String
    ): Single<Boolean>
    fun getLoyaltyLevelsForUser(login: String): Single<List<BonusLevel>>
    fun isAddressAvailable(user: User, address: Address): Single<Boolean>
    /**
     * Returns Any rather than a reactive type, so callers get no type guarantee about the result.
     */
    fun createOrderForReserveServer(postOrderData: PostOrderData): Any
}
