/*
 * Maps the app's user, order and product models to and from the iiko delivery API. Bonus balances
 * come from iiko wallets or from Plazius, depending on configuration. Nearly every public call
 * first reads the token Single, then chains one or more iiko requests on the io scheduler, and
 * most calls deliver their result on the Android main thread. Orders are built by createOrderNew
 * and then either posted directly or handed to the reserve server with structured bonus data.
 * Product loading merges the iiko catalog, an optional stop list and Firebase grouping rules, and
 * order history reuses the same catalog conversion to restore prices.
 */
package com.galmevio.shifu.data.repository.impl

import android.annotation.SuppressLint

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.data.entities.Table
import com.galmevio.shifu.data.net.api.apiPlazius.interfacePlazius.IPlaziusAPI
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseDataApi
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.GroupedProducts
import com.galmevio.shifu.data.net.api.iikoAPI.entities.IikoOrder
import com.galmevio.shifu.data.net.api.iikoAPI.entities.Program
import com.galmevio.shifu.data.net.api.iikoAPI.entities.Program.Companion.getDiscountPercent
import com.galmevio.shifu.data.net.api.iikoAPI.entities.ResponseCheckOrderToIiko
import com.galmevio.shifu.data.net.api.iikoAPI.entities.StopList
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.APIIikoInterface
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.APIIikoInterface.Companion.convertOldAddressToNewAddress
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.iiko.pojo.CreateOrUpdateUserIiko.CreateOrUpdateUserIiko
import com.galmevio.shifu.domain.model.iiko.pojo.CreateOrUpdateUserIiko.Customer
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.AddOrderToIiko
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Item
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Order
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.PaymentItems
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.PaymentType
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductGroupModifiers
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductsIiko
import com.galmevio.shifu.domain.model.iiko.pojo.ResponceIikoHistoryOrdersUser.IikoHistoryOrdersUser
import com.galmevio.shifu.domain.model.iiko.pojo.ResponceUser.ResponseUserIiko
import com.galmevio.shifu.domain.model.shifu.MeasureUnit
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier
import com.galmevio.shifu.domain.model.shifu.ProductModifier
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.TimeParser
import com.galmevio.shifu.view.utils.constants.Constants
import com.galmevio.shifu.view.utils.constants.PaymentMethods

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

import retrofit2.HttpException

/**
 * Every dependency and most helpers are open or protected open, so a subclass can replace the
 * APIs, the constants, the credentials or any conversion step.
 */
open class IikoDataRepository : IDataRepository {

    /**
     * Structured iikoCard bonus data, used instead of the JSON string when createOrderNew gets
     * additionalDataAsString = false. Its property names match that string's keys.
     */
    data class AdditionalData(
            val credential: String,
            val searchScope: String = "PHONE"
    )

    /**
     * Structured Plazius bonus data, used in the same way. Its property names match the Plazius
     * JSON string built in createOrderNew.
     */
    data class AdditionalDataPlazius(
            val externalId: String,
            val externalIdType: String = "PHONE"
    )

    /**
     * These four are resolved from the KodeinX container when the repository is constructed. All
     * configuration read by this class goes through constants.
     */
    internal open val constants: Constants = KodeinX.kodein.instance()
    protected open val plaziusApi: IPlaziusAPI = KodeinX.kodein.instance()
    internal open val iikoApi: APIIikoInterface = KodeinX.kodein.instance()
    protected open val firebaseDataApi: IFirebaseDataApi = KodeinX.kodein.instance()

    /**
     * Read from constants on every access and never stored, so a change in constants shows up in
     * the next request.
     */
    protected open val userId: String
        get() = constants.iikoUserId

    protected open val password: String
        get() = constants.iikoPassword

    internal open val organizationId: String
        get() = constants.organizationIiko

    /**
     * Every read calls iikoApi.getToken again, so this class keeps no token between calls. Each
     * public method starts its chain from this property.
     */
    val token: Single<String>
        get() = iikoApi.getToken(userId, password)

    /**
     * Existence depends only on whether getUser succeeds. Any error gives false, whether a network
     * failure, a lookup that emits nothing, or the unknown-bonus-system exception.
     */
    override fun isUserExists(login: String): Single<Boolean> =
            getUser(login).map { true }.onErrorReturn { false }

    /**
     * The login is normalized with TextHelper.formatPhoneNumber before the lookup, and that
     * formatted number becomes user.phone.
     */
    override fun getUser(login: String): Single<User> {
        val phoneNumber = TextHelper.formatPhoneNumber(login)
        return token.subscribeOn(Schedulers.io())
                .flatMap { t -> createUserSingle(t, phoneNumber) }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * firstOrError turns a lookup that emits nothing into a NoSuchElementException, so getUser
     * fails rather than completing without a user.
     */
    protected open fun createCustomerSingle(token: String, phoneNumber: String): Single<ResponseUserIiko> =
            iikoApi.getUserIikoObservable(token, organizationId, phoneNumber)
                    .subscribeOn(Schedulers.io()).flatMap { customer -> Observable.just(customer) }
                    .firstOrError()

    /**
     * A failed programs request becomes an empty list. The user still loads, and the discount then
     * falls back to constants.staticBonusPercent.
     */
    protected open fun createProgramsSingle(token: String): Single<List<Program>> =
            iikoApi.getPrograms(token, organizationId).subscribeOn(Schedulers.io()).onErrorReturn { listOf() }

    /**
     * Zips the customer lookup with the loyalty programs on the same token. Only a customer error,
     * or an exception thrown inside the zip function, fails the result.
     */
    protected open fun createUserSingle(token: String, phoneNumber: String): Single<User> {
        val customerSingle = createCustomerSingle(token, phoneNumber)
        return customerSingle.zipWith(createProgramsSingle(token)) { customer, programs ->
            val user = User()
            user.id = customer.id
            user.phone = phoneNumber
            user.firstName = customer.name
            user.lastName = customer.surname ?: ""
            user.email = customer.email
            val customerBirthday = customer.birthday
            // A birthday containing a dot is reformatted through TimeParser.parseDateFormat. Null,
            // empty or dot-less values are stored as they came.
            user.dbo = if (!customerBirthday.isNullOrEmpty() && customerBirthday.contains(".")) {
                TimeParser.parseDateFormat(customerBirthday)
            } else customerBirthday

            // The id of the first active category selects the discount binding. "*" is passed when
            // the customer has no categories or none of them is active.
            val category = customer.categories?.firstOrNull { it.isActive }?.id ?: "*"
            // Flattens every campaign of every program into one list of order-action condition
            // bindings, which getDiscountPercent then searches by category.
            val conditionBindings = programs.map { program -> program.marketingCampaigns.map { it.orderActionConditionBindings }.flatten() }.flatten()
            user.discountPercent = conditionBindings.getDiscountPercent(category) ?: constants.staticBonusPercent
            if (constants.isBonuses) {
                val bonuses = when {
                    // getPlaziusBonuses blocks until Plazius answers. Here that wait happens
                    // inside the zip function, on the thread that delivered the last zipped value.
                    constants.isPlazius -> getPlaziusBonuses(user.phone)
                    // With bonusWalletId configured, the wallet with that id is used; without it,
                    // the first wallet whose programType is "Bonus". A missing wallet list or no
                    // match gives 0.0.
                    constants.isIikoCard -> customer.walletBalances?.firstOrNull { constants.bonusWalletId?.let { walletId -> walletId == it.wallet.id } ?: ("Bonus" == it.wallet.programType) }?.balance
                            ?: 0.0
                    else -> throw RuntimeException("Unknown bonus system")
                }
                // Stored as the Double's string form, so a balance of 150 becomes "150.0".
                user.bonus = "$bonuses"
            }

            // Only the first card's number is copied; a null or empty card list leaves cardNumber
            // untouched.
            customer.cards?.let {
                if (it.isNotEmpty()) {
                    user.cardNumber = it[0].number
                }
            }
            user
        }
    }

    /**
     * The token is passed to RefillUserBalanceFunction, and only its first emission is kept. An
     * empty stream fails with NoSuchElementException.
     */
    override fun refillUserBalance(user: User, balance: Double): Single<Boolean> =
            token.subscribeOn(Schedulers.io())
                    .flatMapObservable(RefillUserBalanceFunction(this, user, balance))
                    .firstOrError().observeOn(AndroidSchedulers.mainThread())

    /**
     * Street responses are turned into plain names by StreetNames, and only the first mapped list
     * is returned, on the main thread.
     */
    override fun getStreets(cityId: String): Single<List<String>> =
            token.subscribeOn(Schedulers.io())
                    .flatMapObservable { iikoApi.getStreetsListIikoObservable(it, organizationId, cityId).subscribeOn(Schedulers.io()).toObservable() }
                    .map(StreetNames).firstOrError().observeOn(AndroidSchedulers.mainThread())

    /**
     * Sends a create-or-update request, so updateUser reuses this method. The result is true for
     * any successful response. Unlike getUser, this call sets no observeOn, so it completes on the
     * io thread.
     */
    override fun createUser(user: User, city: String): Single<Boolean> {
        val createOrUpdateUserIiko = CreateOrUpdateUserIiko()
        val customer = Customer().apply {
            email = user.email
            name = user.firstName
            surName = user.lastName
            phone = TextHelper.formatPhoneNumber(user.phone)
            birthday = user.dbo
            // Without a card number, the current time in milliseconds is used as both track and
            // number, so every customer sent from here carries a card.
            if (user.cardNumber.isNullOrEmpty().not()) {
                magnetCardTrack = user.cardNumber
                magnetCardNumber = user.cardNumber
            } else {
                val cardNumber = System.currentTimeMillis().toString()
                magnetCardTrack = cardNumber
                magnetCardNumber = cardNumber
            }
        }
        createOrUpdateUserIiko.customer = customer
        return token.subscribeOn(Schedulers.io())
                .flatMapObservable { t ->
                    iikoApi.createOrUpdateUserObservable(createOrUpdateUserIiko, t, organizationId).subscribeOn(Schedulers.io()).toObservable()
                }
                .map { true }
                .firstOrError()
    }

    override fun createReservation(pointId: String, tableId: String, duration: Long, guestsCount: Int, reservationDate: Long,
                                   user: User, comment: String): Single<Boolean> = TODO("not implemented")

    /**
     * Sends the same create-or-update request as createUser, which builds the whole customer
     * again.
     */
    override fun updateUser(user: User, city: String): Single<Boolean> = createUser(user, city)

    override fun getLoyaltyLevelsForUser(login: String): Single<List<BonusLevel>> = TODO("not implemented")

    /**
     * Builds a minimal order used only to ask iiko whether an address can be served. It has no
     * items, the placeholder customer name "x" and a single cash payment of "1". A null
     * cashPaymentId makes the !! throw.
     */
    protected open fun createTestOrder(user: User, address: Address): IikoOrder {
        val organizationId = organizationId
        val id = user.id
        val phone = user.phone

        val customer = IikoOrder.Customer(id, "x", phone)
        // Delivery time is set 20 seconds ahead of now
        val deliveryDate = TimeParser.convertTime(System.currentTimeMillis() + (20 * 1000)) + ":00"

        val items = emptyList<IikoOrder.Item>()
        val paymentType = IikoOrder.PaymentType(constants.paymentTypesIds.cashPaymentId!!)
        val paymentItem = IikoOrder.PaymentItem("1", paymentType, false)
        val paymentItems = listOf(paymentItem)
        val order = IikoOrder.Order(null, phone, false, null, address.convertOldAddressToNewAddress(), deliveryDate, null, null, items, paymentItems)
        return IikoOrder(organizationId, order, customer)
    }

    /**
     * Builds the IikoOrder sent to iiko. additionalDataAsString chooses between JSON strings for
     * direct posting and data classes for the reserve server. Payments, condition ids and items
     * are all derived from postOrderData.
     */
    fun createOrderNew(postOrderData: PostOrderData, additionalDataAsString: Boolean = true): IikoOrder {
        // This clears deliveryId on the caller's own PostOrderData, so the change is still there
        // after this method returns.
        if (constants.app.terminalAsNullToIiko) {
            postOrderData.deliveryId = null
        }

        val phone = postOrderData.user.phone

        val paymentItems = mutableListOf<IikoOrder.PaymentItem>()

        // A money amount of 0.01 or less adds no money payment, so an order paid fully by bonuses
        // carries only the bonus item.
        if (postOrderData.money > 0.01) {
            val orderSum = TextHelper.getInstance().formatDoubleToIikoPrice(postOrderData.money)
            val paymentType = when (postOrderData.payMethod) {
                PaymentMethods.CARD -> constants.paymentTypesIds.cardPaymentId
                PaymentMethods.CASH -> constants.paymentTypesIds.cashPaymentId
                // Cash-or-card orders are booked with the cash payment type.
                PaymentMethods.CASH_OR_CARD -> constants.paymentTypesIds.cashPaymentId
                PaymentMethods.CARD_AT_POINT -> constants.paymentTypesIds.cardAtPointPaymentId
                PaymentMethods.CARD_FOR_COURIER -> constants.paymentTypesIds.cardCourierPaymentId
            }
            val isProcessedExternally = postOrderData.payState
            // If the payment id configured for the chosen method is null, the !! throws here,
            // before any request is made.
            val iikoPaymentType = IikoOrder.PaymentType(paymentType!!)
            val paymentItem = IikoOrder.PaymentItem(orderSum, iikoPaymentType, isProcessedExternally)
            paymentItems.add(paymentItem)
        }

        // A bonus item is added only when iikoCard or Plazius is configured. With neither,
        // isBonuses stays null and the bonus amount does not appear among the payments.
        if (postOrderData.bonuses > 0) {
            val isBonuses: String?
            val data = when {
                constants.isIikoCard -> {
                    isBonuses = constants.paymentTypesIds.bonusPaymentId
                    if (additionalDataAsString) {
                        """{"searchScope": "PHONE", "credential": "$phone"}"""
                    } else {
                        AdditionalData(phone)
                    }
                }
                constants.isPlazius -> {
                    isBonuses = constants.paymentTypesIds.bonusPaymentId
                    if (additionalDataAsString) {
                        """{"externalIdType": "PHONE", "externalId": "$phone"}"""
                    } else {
                        AdditionalDataPlazius(phone)
                    }
                }
                else -> {
                    isBonuses = null
                    null
                }
            }

            if (isBonuses != null) {
                val orderSum = TextHelper.getInstance().formatDoubleToIikoPrice(postOrderData.bonuses)
                val iikoPaymentType = IikoOrder.PaymentType(isBonuses)
                val paymentItem = IikoOrder.PaymentItem(orderSum, iikoPaymentType, false, data)
                paymentItems.add(paymentItem)
            }
        }

        // Joins the explicit condition ids with each product's non-empty programId. Example:
        // conditionsIds ["a","b"] plus products with "b", "" and "c" gives ["a","b","c"] after
        // distinct.
        val conditions = mutableListOf<String>()

        postOrderData.conditionsIds?.let { conditions.addAll(it) }
        conditions.addAll(postOrderData.products.map { it.programId }.filter { it.isNotEmpty() })

        val organizationId = organizationId
        // Null when no delivery terminal is set, including after terminalAsNullToIiko has cleared
        // it above.
        val deliveryId = postOrderData.deliveryId?.terminalID

        val orderCombos = conditions.distinct()

        val user = postOrderData.user
        val customer = IikoOrder.Customer(user.id, user.firstName, phone)

        // An order that is not a delivery is sent as self-service.
        val isSelfService = !postOrderData.isDelivery

        val orderDiscount = postOrderData.discountPercent

        val personCount = postOrderData.qtyPerson.toString()

        val comment = postOrderData.comment

        // Appends ":00" to TimeParser.convertTime's output, the same way as createTestOrder.
        val date = TimeParser.convertTime(postOrderData.date) + ":00"

        val source = postOrderData.marketingSource

        val items = postOrderData.products.map { IikoOrder.Item.from(it) }
        val address = postOrderData.address

        val order = IikoOrder.Order(
                orderDiscount, phone, isSelfService, comment,
                address?.convertOldAddressToNewAddress(), date,
                personCount, source, items, paymentItems)

        return IikoOrder(organizationId, order, customer, deliveryId, null, orderCombos)
    }

    /**
     * Sends the test order to iiko's check endpoint and reports the address as available when the
     * response has no problem. Errors other than HTTP 500 reach the caller. No schedulers are set
     * here, so the caller's scheduler applies.
     */
    override fun isAddressAvailable(user: User, address: Address): Single<Boolean> {
        val order = createTestOrder(user, address)
        AppLogger.asJson("Check order", order)
        return token.flatMap { createCheckOrderSingle(it, order) }
                .map { it.problem == null }
    }

    /**
     * On HTTP 500 the method calls itself and resubscribes with the same token and order. Each
     * attempt carries its own 60-second timeout, and any other error is passed on unchanged.
     */
    protected open fun createCheckOrderSingle(token: String, order: IikoOrder): Single<ResponseCheckOrderToIiko> =
            iikoApi.checkOrder(token, order)
                    .onErrorResumeNext { throwable ->
                        if (throwable is HttpException && throwable.code() == 500) {
                            createCheckOrderSingle(token, order)
                        } else {
                            Single.error(throwable)
                        }
                    }.timeout(60, TimeUnit.SECONDS)

    /**
     * Builds the same order as postOrder, but with bonus data as AdditionalData objects rather
     * than strings. It is returned as Any.
     */
    override fun createOrderForReserveServer(postOrderData: PostOrderData): Any = createOrderNew(postOrderData, additionalDataAsString = false)

    override fun getAvailableTables(pointId: String, duration: Long, guestsCount: Int, reservationDate: Long)
            : Single<List<Table>> = TODO("not implemented")

    /**
     * The order is built and logged before the token is requested. A build failure, such as a null
     * payment id, is therefore thrown directly from postOrder instead of through the Single.
     */
    override fun postOrder(postOrderData: PostOrderData): Single<PostOrderResponse> {
        val order = createOrderNew(postOrderData)

        AppLogger.asJson("Iiko order request", order)

        return token.subscribeOn(Schedulers.io())
                .flatMap(PostOrderTokenMapper(PostOrderWithToken(this, order))).map(ToPostOrderResponse).timeout(60, TimeUnit.SECONDS)
    }

    /**
     * Emits the products one at a time on the main thread, only after the whole catalog has been
     * loaded, merged and grouped.
     */
    override fun getProducts(): Observable<Product> =
            token.subscribeOn(Schedulers.io())
                    .flatMapObservable { createProductsSingle(it).toObservable() }
                    .flatMap { Observable.fromIterable(it) }
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * Zip waits for all three sources. An error from the iiko catalog or from the stop list fails
     * the whole load.
     */
    protected open fun createProductsSingle(token: String): Single<List<Product>> {

        // A Firebase error becomes an empty list, and groupProducts then returns the catalog
        // without grouping.
        val groupedList = firebaseDataApi.getGroupedProducts().onErrorReturn { listOf() }

        val iikoList = iikoApi.getProductListIikoObservable(organizationId, token).map { convertProductsIiko(it) }.firstOrError().map { it.toMutableList() }

        // The stop list is requested only when storageLeftovers is enabled. Otherwise an empty
        // response is used, and no leftovers are set.
        val deliveryStopList = if (constants.app.storageLeftovers)
            iikoApi.getDeliveryStopList(token, organizationId) else Single.just(StopList.Response(emptyList()))

        return Single.zip(groupedList, iikoList, deliveryStopList, Function3 { grouped, iiko, deliveryStopList ->
            groupProducts(grouped, iiko, deliveryStopList.stopList)
        })
    }

    /**
     * The order history and the product catalog are requested with the same token and zipped. Only
     * the first combined result is kept, on the main thread.
     */
    override fun getMyOrders(login: String): Single<List<MyOrdersParentModel>> =
            token.subscribeOn(Schedulers.io())
                    .flatMapObservable { t ->
                        iikoApi.getIikoHistoryOrdersUserObservable(t, organizationId, login)
                                .zipWith(iikoApi.getProductListIikoObservable(organizationId, t),
                                        BiFunction<IikoHistoryOrdersUser, ProductsIiko, List<MyOrdersParentModel>> { history, products ->
                                            convertIikoHistory(history, products)
                                        })
                    }
                    .firstOrError().observeOn(AndroidSchedulers.mainThread())

    /**
     * Older builder that produces AddOrderToIiko with the same payment rules as createOrderNew. It
     * differs in three ways: the address is copied only when both city and street are non-empty,
     * self-service depends on the configured street and home, and discountPercent goes into
     * discountCardTypeId.
     */
    @Deprecated("Use createOrderNew()", ReplaceWith("createOrderNew"))
    protected open fun createOrder(postOrderData: PostOrderData, additionalDataAsString: Boolean = true): AddOrderToIiko {
        // Like createOrderNew, this clears deliveryId on the caller's own PostOrderData.
        if (constants.app.terminalAsNullToIiko) {
            postOrderData.deliveryId = null
        }

        val phone = postOrderData.user.phone

        var isBonuses: String?
        var iikoAdditionalData: Any? = null
        val customer = com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Customer()
        customer.phone = phone
        customer.name = postOrderData.user.firstName
        customer.id = postOrderData.user.id
        val addOrderToIiko = AddOrderToIiko()

        addOrderToIiko.customer = customer
        addOrderToIiko.organization = organizationId
        val order = Order()

        // If the address has an empty city or an empty street, order.address stays unset.
        postOrderData.address?.apply {
            if (city.isNotEmpty() && street.isNotEmpty())
                order.address = this
        }

        postOrderData.marketingSource?.let { order.marketingSource = it }
        if (postOrderData.isDelivery) {
            order.isSelfService = false
        } else {
            // A non-delivery order counts as self-service only when the configured street or home
            // is empty. When both are set, isSelfService is false.
            order.isSelfService = constants.street.isEmpty() || constants.home.isEmpty()
        }
        postOrderData.deliveryId?.let { addOrderToIiko.deliveryTerminalId = it.terminalID }
        val paymentItems = mutableListOf<PaymentItems>()

        if (postOrderData.money > 0.01) {
            val paymentType = when (postOrderData.payMethod) {
                PaymentMethods.CARD -> constants.paymentTypesIds.cardPaymentId
                PaymentMethods.CASH -> constants.paymentTypesIds.cashPaymentId
                PaymentMethods.CASH_OR_CARD -> constants.paymentTypesIds.cashPaymentId
                PaymentMethods.CARD_AT_POINT -> constants.paymentTypesIds.cardAtPointPaymentId
                PaymentMethods.CARD_FOR_COURIER -> constants.paymentTypesIds.cardCourierPaymentId
            }
            val paymentItem = PaymentItems()
            paymentItem.isProcessedExternally = (postOrderData.payState)
            paymentItem.paymentType = PaymentType(paymentType)
            paymentItem.sum = TextHelper.getInstance().formatDoubleToIikoPrice(postOrderData.money)
            paymentItems.add(paymentItem)
        }

        if (postOrderData.bonuses > 0) {
            // Each bonus branch stores its additional data and returns the bonus payment type id.
            // The else branch leaves iikoAdditionalData null and adds no bonus item.
            isBonuses = when {
                constants.isIikoCard -> {
                    iikoAdditionalData = if (additionalDataAsString) "{\"searchScope\": \"PHONE\", \"credential\": \"$phone\"}" else AdditionalData(phone)
                    constants.paymentTypesIds.bonusPaymentId
                }
                constants.isPlazius -> {
                    iikoAdditionalData = if (additionalDataAsString) "{\"externalIdType\": \"PHONE\", \"externalId\": \"$phone\"}" else AdditionalDataPlazius(phone)
                    constants.paymentTypesIds.bonusPaymentId
                }
                else -> null
            }

            if (isBonuses != null) {
                val paymentItem = PaymentItems()
                paymentItem.sum = TextHelper.getInstance().formatDoubleToIikoPrice(postOrderData.bonuses)
                paymentItem.isProcessedExternally = false
                paymentItem.additionalData = iikoAdditionalData
                paymentItem.paymentType = PaymentType(isBonuses)
                paymentItems.add(paymentItem)
            }
        }

        order.paymentItems = paymentItems
        order.phone = phone
        order.personsCount = postOrderData.qtyPerson.toString()
        postOrderData.discountPercent?.let {
            order.discountCardTypeId = it
        }
        order.comment = postOrderData.comment

        order.date = (TimeParser.convertTime(postOrderData.date) + ":00")

        val itemList = ArrayList<Item>().let { list ->
            postOrderData.products.forEach { list.add(Item.from(it)) }
            list
        }

        order.items = itemList
        addOrderToIiko.order = order
        return addOrderToIiko
    }

    /**
     * Changes the products list it is given. Stop-list balances are written into matching products
     * first, then grouped variants are moved out of the flat list into new group products.
     */
    protected open fun groupProducts(groupedProducts: List<GroupedProducts>, products: MutableList<Product>, stopList: List<StopList>): List<Product> {
        // Takes the first stop list for this organization whose terminal matches the selected
        // terminal. When no terminal is selected, the first list for the organization is used.
        val terminalID = constants.selectedTerminal?.id
        val list = stopList.filter { it.organizationId == organizationId }
                .firstOrNull { terminalID == null || terminalID == it.deliveryTerminalId }
        list?.items?.forEach { item ->
            products.firstOrNull { item.productId == it.id }?.let {
                // A positive balance is multiplied by 1000 for gram products, so 0.5 becomes 500.
                // Other units keep their balance, and zero or negative balances become 0.0.
                it.storageLeftovers = if (item.balance > 0) {
                    item.balance * (if (it.measureUnit == MeasureUnit.GRAM) 1000 else 1)
                } else {
                    0.0
                }
            }
        }
        // Without grouping rules, products are returned with only the leftovers applied.
        if (groupedProducts.isEmpty()) return products
        for (groupProduct: GroupedProducts in groupedProducts) {
            val groupedProduct = Product()
            groupedProduct.name = groupProduct.name
            // Each listed id moves its product from the flat list into the group's variants. Ids
            // not found in the catalog are skipped. The first variant found fills the description
            // while the group's description is null or empty.
            groupProduct.products.forEach { pId ->
                val product = products.firstOrNull { it.id == pId }
                if (product != null) {
                    if (groupedProduct.description.isNullOrEmpty()) {
                        groupedProduct.description = product.description
                    }
                    groupedProduct.productVariants.add(product)
                    products.remove(product)

                }
            }
            // A group is added only if it found at least one variant. It copies the category,
            // photo and price of the first variant and gets the id "g" plus that variant's id, so
            // "123" gives "g123". Groups are appended after the remaining products.
            if (groupedProduct.productVariants.isNotEmpty()) {
                val product = groupedProduct.productVariants[0]
                groupedProduct.categoryId = product.categoryId
                groupedProduct.categoryName = product.categoryName
                groupedProduct.photo = product.photo
                groupedProduct.id = ("g${product.id}")
                groupedProduct.productPrice = product.price
                products.add(groupedProduct)
            }
        }
        return products
    }

    /**
     * Converts the iiko catalog into Products. Modifier and group-modifier names, prices and codes
     * are resolved by looking up their ids in the same catalog.
     */
    protected open fun convertProductsIiko(productsIiko: ProductsIiko): List<Product> {
        val pointsStore = constants.pointStoreList.filter { it.active == true }
        val array = constants.pointsStore.map { it.terminalID }
        val productsPOJO = productsIiko.products
        // When iikoProhibitedToSaleEnable is set, a product is dropped if one of its
        // prohibitedToSaleOn entries has a terminalId equal to the id of an active store.
        val filteredProducts = productsPOJO.filter {
            if (constants.app.iikoProhibitedToSaleEnable) {
                it.prohibitedToSaleOn?.firstOrNull { i -> i.terminalId == pointsStore.firstOrNull { it.id == i.terminalId }?.id } == null
            } else true
        }
        val list = mutableListOf<Product>()
        for (productIiko in filteredProducts) {
            val product = Product()
            productIiko.modifiers?.let {
                it.forEach { mod ->
                    val modifierProduct = productsPOJO.firstOrNull { it.id == mod.modifierId }
                    product.modifiers.add(ProductModifier(mod, modifierProduct?.name ?: "", modifierProduct?.price
                            ?: 0.0, modifierProduct?.code ?: ""))
                }
            }
            productIiko.groupModifiers?.let {
                it.forEach { productGroupModifiers: ProductGroupModifiers ->
                    val modifiers = ArrayList<ProductModifier>()
                    // The group name comes from the catalog group with the same id, or "" if there
                    // is none.
                    val group = productsIiko.groups?.firstOrNull { it.id == productGroupModifiers.modifierId }
                    productGroupModifiers.childModifiers?.let {
                        it.forEach { mod ->
                            val modifierProduct = productsPOJO.firstOrNull { it.id == mod.modifierId }
                            modifiers.add(ProductModifier(mod, modifierProduct?.name ?: "", modifierProduct?.price
                                    ?: 0.0, modifierProduct?.code ?: ""))
                        }
                    }
                    product.groupModifiers.add(ProductGroupModifier(productGroupModifiers, group?.name
                            ?: "", modifiers))
                }
            }
            // Name and id must be present; a null in either makes the !! throw and fails the whole
            // conversion.
            product.name = productIiko.name!!
            product.id = productIiko.id!!
            product.article = productIiko.code
            product.orderSort = productIiko.order ?: 0
            // The weight is scaled by 1000, so 0.25 becomes 250, and a null weight gives 0.
            product.weight = (productIiko.weight ?: 0.0) * 1000
            // Balance-sold products default to a minimum and a step of 100 grams, and their price
            // applies to weight.toInt() units, for example 250. The tags below may change the
            // minimum and the step.
            if (productIiko.useBalanceForSell == true) {
                product.quantityStep = 100
                product.minQuantity = 100
                product.quantityForPrice = product.weight.toInt()
                product.measureUnit = MeasureUnit.GRAM
                product.modifiersQuantityAsQuantity = false
            }
            // The last image in the list is used. A null or empty image list falls back to a fixed
            // placeholder picture.
            product.photo = productIiko.images.let {
                if (it.isNullOrEmpty())
                    "https://upload.wikimedia.org/wikipedia/commons/a/ac/No_image_available.svg"
                else
                    it[it.size - 1].imageUrl
            }
            product.spots = 1
            product.productPrice = productIiko.price
            // Each price entry for a terminal in constants.pointsStore overwrites productPrice in
            // turn, so the last matching entry wins.
            productIiko.differentPricesOn?.let {
                if (it.isNotEmpty()) {
                    Observable.fromIterable(it)
                            .filter { price -> array.contains(price.terminalId) }
                            .forEach { price -> product.productPrice = price.price }
                }
            }
            // Only the first tag is parsed, and it is split into parts on ";". A tag with neither
            // "weight:" nor a leading "sales:" is treated as weights, so "200,50" becomes
            // "weight:200,50".
            productIiko.tags?.takeIf { it.isNotEmpty() }?.let {
                val s = if (!it[0].contains("weight:") && !it[0].trim().startsWith("sales:")) {
                    "weight:${it[0]}"
                } else it[0]
                s.split(";").forEach {
                    val i = it.trim()
                    if (productIiko.useBalanceForSell == true) {
                        // Weight steps apply only to balance-sold products. "weight:200,50" sets
                        // minQuantity 200 and quantityStep 50. A value that is not an integer
                        // becomes 100, and any count of values other than two leaves the defaults.
                        if (i.startsWith("weight:")) {
                            val steps = i.replace("weight:", "").split(",")
                            if (steps.size == 2) {
                                product.minQuantity = (steps[0].trim().toIntOrNull()
                                        ?: 100)
                                product.quantityStep = (steps[1].trim().toIntOrNull()
                                        ?: 100)
                            }
                        }
                    }
                    // A sales value that is not a number falls back to the current productPrice.
                    // With both values falling back, the discount is 0.
                    if (i.startsWith("sales:")) {
                        val discount = i.replace("sales:", "").split(",")
                        if (discount.size == 2) {
                            val currentPrice = discount[0].trim().toDoubleOrNull()
                                    ?: product.productPrice
                            val oldPrice = discount[1].trim().toDoubleOrNull()
                                    ?: product.productPrice
                            // price takes discountValue off productPrice, so productPrice keeps the old
                            // price and the discount is the saving relative to it: "sales:80,100" gives
                            // productPrice 100 and (1 - 80/100) * 100 = 20, so the price is 80.
                            product.productPrice = oldPrice
                            product.discountValue = ((1 - currentPrice / oldPrice) * 100)
                            product.setDiscount(true)
                        }
                    }
                }
            }

            // Category name and order are taken from the group with the matching id via
            // blockingFirst, which throws NoSuchElementException if no group has that id.
            productIiko.parentGroup?.let { parentGroup ->
                if (parentGroup.isNotEmpty()) {
                    product.categoryName = Observable.fromIterable(productsIiko.groups)
                            .filter { it.id == productIiko.parentGroup }.blockingFirst().name
                    product.categoryId = productIiko.parentGroup
                    product.order = Observable.fromIterable(productsIiko.groups).filter { it.id == productIiko.parentGroup }.blockingFirst().order
                }
            }
            // The description is always a one-element list, holding "" when the catalog has none.
            productIiko.description.let {
                product.description = if (it.isNullOrEmpty()) arrayListOf("") else arrayListOf(it)
            }
            // This sets orderSort again with the same 0 fallback, so a product with a null order
            // sorts as 0.
            product.orderSort = productIiko.order ?: 0
            list.add(product)
        }
        return list
    }

    /**
     * Rebuilds the customer's past orders as MyOrdersParentModel entries. The catalog is converted
     * once and used for articles, weights and missing prices.
     */
    @SuppressLint("SimpleDateFormat")
    @Throws(ParseException::class)
    internal open fun convertIikoHistory(history: IikoHistoryOrdersUser, productIiko: ProductsIiko): List<MyOrdersParentModel> {
        val productList = convertProductsIiko(productIiko)
        val ordersList = mutableListOf<MyOrdersParentModel>()
        // Dates are parsed in the device's default time zone. A malformed date throws
        // ParseException out of this method.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Copies a modifier with the price taken from the catalog
        val modifierWithPrice = { modifier: ProductModifier, price: Double ->
            ProductModifier(modifier.modifierId, modifier.article, modifier.name, price).apply { amount = modifier.amount }
        }
        history.customersDeliveryHistory.forEach {
            it.deliveryHistory.forEach { historyItem ->
                val products = historyItem.items.map { item ->
                    val product = Product()
                    product.id = item.id
                    product.name = item.name
                    // For catalog products sold by balance, the amount is multiplied by 1000
                    // before truncation, so 0.3 becomes 300. Other amounts are only truncated: 2.0
                    // becomes 2 and 0.5 becomes 0.
                    product.amount = productIiko.products.firstOrNull { it.id == product.id }?.useBalanceForSell?.let {
                        if (it) item.amount * 1000 else item.amount
                    }?.toInt() ?: item.amount.toInt()
                    // The unit price is derived from the line sum: a sum of 150 over an amount of
                    // 300 gives 0.5.
                    product.productPrice = item.sum / product.amount
                    item.modifiers.forEach {
                        val article = productList.firstOrNull { p -> p.id == it.id }?.article ?: ""
                        // A modifier with a groupId goes under one group modifier per groupId,
                        // created the first time that id appears. A modifier without one becomes a
                        // plain modifier.
                        if (it.groupId != null) {
                            val modifier = product.groupModifiers.firstOrNull { m -> m.modifierId == it.groupId }
                            if (modifier != null) {
                                modifier.modifiers.add(ProductModifier(it.id, article, it.name, it.sum).apply { amount = it.amount.toInt() })
                            } else {
                                product.groupModifiers.add(ProductGroupModifier(it.groupId, modifiers = mutableListOf(ProductModifier(it.id, article, it.name, it.sum).apply { amount = it.amount.toInt() })))
                            }
                        } else {
                            product.modifiers.add(ProductModifier(it.id, article, it.name, it.sum).apply { amount = it.amount.toInt() })
                        }
                    }
                    // A zero-priced line takes the catalog price. Its zero-priced modifiers are
                    // replaced with copies that carry the catalog price, and modifiers missing
                    // from the catalog stay at 0.0.
                    if (product.productPrice == 0.0) {
                        productList.firstOrNull { it.id == product.id }?.let {
                            product.productPrice = it.productPrice
                            // filter builds a separate list first, so the remove and add calls
                            // change product.modifiers without touching the list being iterated.
                            product.modifiers.filter { it.price == 0.0 }.forEach { modifier ->
                                val catalogueModifier = it.modifiers.firstOrNull { it.modifierId == modifier.modifierId }
                                if (catalogueModifier != null) {
                                    product.modifiers.remove(modifier)
                                    product.modifiers.add(modifierWithPrice(modifier, catalogueModifier.price))
                                }
                            }

                            product.groupModifiers.forEach { modifier ->
                                it.groupModifiers.firstOrNull { it.modifierId == modifier.modifierId }?.run {
                                    modifier.modifiers.filter { it.price == 0.0 }.forEach { mod ->
                                        val catalogueModifier = modifiers.firstOrNull { it.modifierId == mod.modifierId }
                                        if (catalogueModifier != null) {
                                            modifier.modifiers.remove(mod)
                                            modifier.modifiers.add(modifierWithPrice(mod, catalogueModifier.price))
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Lines whose amount was truncated to 0 are removed by the filter that follows
                    // the mapping.
                    product
                }.filter { it.amount >= 1 }
                val order = MyOrdersParentModel()
                order.date = sdf.parse(historyItem.date)?.time ?: 0L
                order.price = historyItem.sum
                order.productList = products
                // The iiko status NEW is shown as ACCEPTED; every other status passes through
                // unchanged.
                order.status = if (historyItem.status == "NEW") "ACCEPTED" else historyItem.status
                ordersList.add(order)
            }
        }
        return ordersList
    }

    /**
     * Blocks the calling thread until the Plazius token and balance arrive. A balance error or no
     * emission gives 0.0, while a token error is thrown from blockingFirst.
     */
    protected open fun getPlaziusBonuses(login: String): Double {
        val plaziusOrganization = constants.organizationPlazius
        return plaziusApi.getToken(constants.plaziusUserId, constants.plaziusPassword)
                .flatMap { t -> plaziusApi.getBonuses(t, plaziusOrganization, login).map { it.balance }.onErrorReturn { 0.0 } }
                .blockingFirst(0.0)
    }
}
