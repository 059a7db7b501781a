package com.galmevio.shifu.data.repository.impl

import android.annotation.SuppressLint
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.data.entities.Table
import com.galmevio.shifu.data.net.api.apiIThinkers.iThinkersInterface.IThinkersAPI
import com.galmevio.shifu.data.net.api.smarttouch.SmartTouchApi
import com.galmevio.shifu.data.net.api.smarttouch.pojo.CreateCardRequest
import com.galmevio.shifu.data.net.api.smarttouch.pojo.CreateOrderItemRequest
import com.galmevio.shifu.data.net.api.smarttouch.pojo.CreateOrderRequest
import com.galmevio.shifu.data.net.api.smarttouch.pojo.CreateUserRequest
import com.galmevio.shifu.data.net.api.smarttouch.pojo.OrderItem
import com.galmevio.shifu.data.net.api.smarttouch.pojo.Query
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.exceptions.UserNotFoundException
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel
import com.galmevio.shifu.view.utils.TextHelper
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Implements IDataRepository against SmartTouchApi: each public call builds a reactive chain that
 * runs the network request on the io scheduler, maps SmartTouch records into domain models and
 * delivers the result on the Android main thread, while subclasses can replace the protected open
 * converters and iThinkersApi.
 */
open class SmartTouchRepository : IDataRepository {

    /**
     * Resolved from KodeinX.kodein when the repository is constructed, so the container must
     * already be configured before an instance is created.
     */
    protected val api: SmartTouchApi = KodeinX.kodein.instance()
    protected open val iThinkersApi: IThinkersAPI = KodeinX.kodein.instance()
    /**
     * Shared by postOrder for stamping requests and by convertDate for parsing server times; the
     * pattern uses a space between date and time, which is why convertDate swaps the server's 'T'
     * separator first.
     */
    @SuppressLint("SimpleDateFormat")
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * Any successful lookup becomes true; only UserNotFoundException is turned into false, while
     * network or parsing errors still reach the subscriber as errors.
     */
    override fun isUserExists(login: String): Single<Boolean> {
        return getUser(login)
                .map { true }
                .onErrorResumeNext { if (it is UserNotFoundException) Single.just(false) else Single.error<Boolean>(it) }
    }

    override fun getUser(login: String): Single<User> {
        // The login is normalised the same way as stored phones so the exact string comparison
        // below can match.
        val number = TextHelper.formatPhoneNumber(login)
        // The whole guest list is downloaded and searched on the client; if several guests share a
        // phone the first one in the response wins, and no match raises UserNotFoundException.
        return api.getUsers().subscribeOn(Schedulers.io())
                .map { it.result.firstOrNull { value -> value.guestPhone == number } ?: throw UserNotFoundException() }
                .map {
                    // When the first name is empty the full name stands in for it and the surname
                    // is blanked to avoid repeating it, e.g. first name "" and full name "Petrov
                    // Anna" give firstName "Petrov Anna" and lastName "".
                    val name = if (it.guestFirstName.isNullOrEmpty()) it.guestFullName else it.guestFirstName
                    val surname = if (it.guestFirstName.isNullOrEmpty() || it.guestSurname.isNullOrEmpty()) "" else it.guestSurname
                    val user = User().apply {
                        id = it.guestId.toString()
                        firstName = name
                        lastName = surname
                        // Keeps only the part before 'T', dropping the time portion of the
                        // birthday; a null birthday stays null.
                        dbo = it.guestBirthday?.split("T")?.get(0)
                        phone = it.guestPhone
                        email = it.guestEmail
                        cardNumber = it.cardCode
                    }
                    user
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Two requests run in sequence: the guest is created, then a card is attached to the id the
     * server returned; the result is true only when the card response code is exactly "ok".
     */
    override fun createUser(user: User, city: String): Single<Boolean> {
        // Builds the full name as surname then first name, adding the space only when a surname
        // exists, e.g. "Petrov" and "Anna" give "Petrov Anna", while no surname gives "Anna".
        val lastName = if (user.lastName.isNullOrEmpty()) "" else user.lastName + " "
        val formattedPhone = TextHelper.formatPhoneNumber(user.phone)
        // A non-numeric user id makes toInt throw before any request is sent; a null id is passed
        // on as null.
        return api.createUser(CreateUserRequest(guestId = user.id?.toInt(), guestFullName = lastName + user.firstName, guestFirstName = user.firstName,
                guestSurname = user.lastName, guestBirthday = user.dbo, guestPhone = formattedPhone, guestEmail = user.email))
                .subscribeOn(Schedulers.io())
                .flatMap { api.createUserCard(CreateCardRequest(guestId = it.id.toInt(), cardCode = user.cardNumber
                        ?: System.currentTimeMillis().toString())) }
                .map { it.code == "ok" }
                .observeOn(AndroidSchedulers.mainThread())

    }

    override fun updateUser(user: User, city: String): Single<Boolean> {
        // Fails through the Single's error channel, so callers see UnsupportedOperationException
        // in onError rather than as a thrown exception.
        return Single.error(UnsupportedOperationException())
    }

    override fun refillUserBalance(user: User, balance: Double): Single<Boolean> {
        TODO("Not yet implemented")
    }

    override fun getStreets(cityId: String): Single<List<String>> {
        // Returns an empty list immediately without any network call.
        return Single.just(mutableListOf())
    }

    /**
     * The menu response mixes groups and items; one Product is emitted per sellable item, and
     * groups are used only to look up category names.
     */
    override fun getProducts(): Observable<Product> {
        return api.getMenu().subscribeOn(Schedulers.io())
                .map { it.result }
                .flatMapObservable { menu ->
                    Observable.fromIterable(menu)
                            .filter { it.isGroup == "0" }
                            .filter { it.parentId != 0L }
                            .filter { !it.miDisable }
                            .filter { !it.deleted }
                            .map {
                                val product = Product().apply {
                                    id = it.giId.toString()
                                    name = it.name
                                    productPrice = it.price
                                    categoryId = it.parentId.toString()
                                    // Scans the same menu for the group whose mgId matches the
                                    // item's parentId; the name is null when no such group is
                                    // present.
                                    categoryName = menu.firstOrNull { category ->
                                        category.mgId.toString() == this.categoryId
                                    }?.name
                                    // A missing or non-numeric weight string becomes 0.0.
                                    weight = it.miWeight?.toDoubleOrNull()?:0.0
                                    description = arrayListOf(it.mgDescription?:"")
                                    // A photo URL is built only when the item has a photo id.
                                    photo = it.photoId?.run { SmartTouchApi.createPhotoUrl(this) }
                                }
                                product
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun postOrder(postOrderData: PostOrderData): Single<PostOrderResponse> {
        // The header and the first item share this starting time; it is then advanced as items are
        // sent.
        var time = Date().time
        var dateTime = dateFormat.format(time)


        // guestId and terminal id are parsed with toLong, so non-numeric values throw; the
        // terminal id is null when no delivery point is set.
        return api.setOrderHeader(CreateOrderRequest(orderCreate = dateTime, comment = postOrderData.comment,
                sum = postOrderData.money, guestId = postOrderData.user.id.toLong(), tId = postOrderData.deliveryId?.terminalID?.toLong()))
                .subscribeOn(Schedulers.io())
                .flatMap { order ->
                    Observable.fromIterable<Product>(postOrderData.products)
                            .concatMap {
                                // every item is stamped one second after the previous one
                                api.setOrderItem(CreateOrderItemRequest(orderId = order.id.toLong(), orderCreate = dateFormat.format(time),
                                        itemId = it.id.toLong(), itemCount = it.amount, itemSum = it.priceForQuantity))
                                        .doOnSuccess { time += 1000 }
                                        .toObservable()
                            }
                            .toList()
                            .map {
                                // The reported sum is the amount the client sent, not a value from
                                // the server, and status is true only when the created header
                                // carries a version.
                                val result = PostOrderResponse()
                                result.orderId = order.id
                                result.status = order.version != null
                                result.sum = postOrderData.money
                                result
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getMyOrders(login: String): Single<List<MyOrdersParentModel>> {
        // The guest and the full product list are loaded together; the user id filters the orders
        // and the products supply item names.
        val singleOrder = Single.zip(getUser(login), getProducts().toList()) { first, second ->
            first to second
        }

        // Orders are queried by guest_id, then each order's items are fetched with a second query
        // by ord_id and attached before the whole set is collected into one list.
        return singleOrder.flatMap { data ->
            api.getOrders(Query(filter = Query.Filter(group = "and", conditions = listOf(Query.Condition(operation = "=", left = "guest_id",
                    right = data.first.id)))))
                    .subscribeOn(Schedulers.io())
                    .flatMapObservable { ordersItems -> Observable.fromIterable(ordersItems.rows) }
                    .map {
                        val order = MyOrdersParentModel().apply {
                            orderId = it.ordId.toString()
                            date = convertDate(it.orderCreate)
                            price = it.orderSum
                            status = convertStatus(it.orderState)
                        }
                        order
                    }
                    .flatMap { order ->
                        api.getOrderItems(Query(filter = Query.Filter(group = "and", conditions = listOf(Query.Condition(operation = "=", left = "ord_id",
                                right = order.orderId!!)))))
                                .flatMapObservable { Observable.fromIterable(it.rows) }
                                .map { orderItem -> convertOrderItem(orderItem, data.second) }
                                .toList().toObservable()
                                .map {
                                    order.productList = it
                                    order
                                }
                    }.toList()
        }.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Parses in the device's default time zone; a string that does not fit the pattern throws
     * ParseException and fails the order stream.
     */
    protected open fun convertDate(date: String): Long {
        return dateFormat.parse(date.replace("T", " ")).time
    }

    /**
     * Several server codes collapse into one label, and unknown codes are returned as their
     * decimal text, e.g. 9 gives "9".
     */
    protected open fun convertStatus(status: Long): String {
        return when (status) {
            0L, 1L, 2L -> "NEW"
            3L -> "CLOSED"
            4L -> "CANCELLED"
            5L, 6L -> "IN PROGRESS"
            7L -> "READY"
            else -> "$status"
        }
    }

    /**
     * The unit price is derived from the line total, e.g. a sum of 300.0 for 3 items gives 100.0;
     * items missing from the product list, such as ones filtered out as disabled or deleted, get
     * an empty name.
     */
    protected open fun convertOrderItem(item: OrderItem, products: List<Product>): Product {
        val product = Product().apply {
            id = item.giId.toString()
            price = item.orderItemSum / item.orderItemCount
            amount = item.orderItemCount
            name = products.firstOrNull { it.id == item.giId.toString() }?.name ?: ""
        }
        return product
    }

    override fun getAvailableTables(pointId: String, duration: Long, guestsCount: Int, reservationDate: Long): Single<List<Table>> {
        TODO("Not yet implemented")
    }

    override fun createReservation(pointId: String, tableId: String, duration: Long, guestsCount: Int, reservationDate: Long, user: User, comment: String): Single<Boolean> {
        TODO("Not yet implemented")
    }

    override fun getLoyaltyLevelsForUser(login: String): Single<List<BonusLevel>> {
        TODO("Not yet implemented")
    }

    override fun isAddressAvailable(user: User, address: Address): Single<Boolean> {
        TODO("Not yet implemented")
    }

    override fun createOrderForReserveServer(postOrderData: PostOrderData): Any {
        TODO("Not yet implemented")
    }

}
