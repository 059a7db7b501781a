/*
 * Connects the app's data repository to Square through the Square Java SDK: Square customers back
 * users, orders back placed and past orders, and the catalog backs the product list. Each public
 * call builds an SDK request and runs the blocking SDK call inside Single.create on the io
 * scheduler. It then maps the SDK model to the app's model and delivers the result on the Android
 * main thread. The customer from the last successful createUser is kept in a field, so getUser can
 * still answer for that phone number when the customer search fails. Product variations become a
 * modifier group with id VARIATIONS_GROUP_ID, and createOrder, getMyOrders and convertMyOrders all
 * rely on that layout.
 */
package com.galmevio.shifu.data.repository.impl

import android.annotation.SuppressLint

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.data.entities.Table
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier
import com.galmevio.shifu.domain.model.shifu.ProductModifier
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.exceptions.UserNotFoundException
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants
import com.squareup.square.Environment
import com.squareup.square.SquareClient
import com.squareup.square.api.CatalogApi
import com.squareup.square.models.CatalogItemModifierListInfo
import com.squareup.square.models.CatalogObject
import com.squareup.square.models.CreateCustomerRequest
import com.squareup.square.models.CreateOrderRequest
import com.squareup.square.models.Customer
import com.squareup.square.models.CustomerFilter
import com.squareup.square.models.CustomerQuery
import com.squareup.square.models.CustomerTextFilter
import com.squareup.square.models.ListCatalogResponse
import com.squareup.square.models.Money
import com.squareup.square.models.Order
import com.squareup.square.models.OrderFulfillment
import com.squareup.square.models.OrderFulfillmentPickupDetails
import com.squareup.square.models.OrderFulfillmentRecipient
import com.squareup.square.models.OrderFulfillmentShipmentDetails
import com.squareup.square.models.OrderLineItem
import com.squareup.square.models.OrderLineItemModifier
import com.squareup.square.models.OrderSource
import com.squareup.square.models.SearchCustomersRequest
import com.squareup.square.models.SearchCustomersResponse
import com.squareup.square.models.SearchOrdersCustomerFilter
import com.squareup.square.models.SearchOrdersFilter
import com.squareup.square.models.SearchOrdersQuery
import com.squareup.square.models.SearchOrdersRequest
import com.squareup.square.models.UpdateCustomerRequest

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * The constants property and createOrder are open and protected, so a subclass can replace the
 * settings source or the order request while keeping the rest of the Square calls.
 */
open class SquareDataRepository : IDataRepository {

    /**
     * Resolved from the Kodein container when the repository is constructed; getMyOrders reads its
     * city settings to collect location ids.
     */
    protected open val constants: Constants = KodeinX.kodein.instance()
    /**
     * One SDK client per repository instance, fixed to the production environment and built with
     * the TOKEN access token; every API object used below comes from it.
     */
    private val client: SquareClient =
        SquareClient.Builder()
            .environment(Environment.PRODUCTION)
            .accessToken(TOKEN)
            .build()
    /**
     * Set only by createUser and read only by getUser's error fallback; updateUser does not change
     * it, so after an update it still holds the values it had when the customer was created.
     */
    private var customer: Customer? = null

    /**
     * Emits true as soon as getUser emits a user. getUser signals UserNotFoundException both when
     * the search returns no customer list and when the list is empty, and both cases become false
     * here.
     */
    override fun isUserExists(login: String): Single<Boolean> {
        // Only a missing user maps to false; network errors reach the caller.
        return getUser(login)
            .map { true }
            .onErrorResumeNext { if (it is UserNotFoundException) Single.just(false) else Single.error<Boolean>(it) }
    }

    /**
     * Looks up a customer by the exact phone number "+" followed by
     * TextHelper.formatPhoneNumber(login). It uses the first match and maps it to a User, which
     * needs the phone value to be in the same form that createUser and updateUser store.
     */
    override fun getUser(login: String): Single<User> {
        val customersApi = client.customersApi
        val request = SearchCustomersRequest.Builder()
            .query(
                CustomerQuery.Builder()
                    .filter(
                        CustomerFilter.Builder()
                            .phoneNumber(
                                CustomerTextFilter.Builder()
                                    .exact("+${TextHelper.formatPhoneNumber(login)}")
                                    .build()
                            )
                            .build()
                    )
                    .build()
            )
            .build()

        // The request is logged before the network call, so it shows up even when the search
        // fails.
        AppLogger.asJson(request)

        // searchCustomers blocks, so it runs inside Single.create, and subscribeOn moves the whole
        // call onto the io scheduler.
        return Single.create<List<Customer>> {
            val response: SearchCustomersResponse = customersApi.searchCustomers(request)
            // A null customer list is thrown as UserNotFoundException and reaches the Single as an
            // error. Every error, including this one, goes to onErrorReturn, which substitutes the
            // cached customer when its phone matches and otherwise rethrows the original error.
            it.onSuccess(response.customers ?: throw UserNotFoundException())
        }
            .subscribeOn(Schedulers.io())
            .onErrorReturn { error ->
                customer?.takeIf { it.phoneNumber == "+${TextHelper.formatPhoneNumber(login)}" }
                    ?.let { listOf(it) } ?: throw error
            }
            .map { list -> if (list.isEmpty()) throw UserNotFoundException() else list[0] }
            .map {
                val user = User()
                user.id = it.id
                user.phone = it.phoneNumber
                user.firstName = it.givenName
                user.lastName = it.familyName
                user.email = it.emailAddress
                // A date-only birthday is padded to midnight. For example, "1990-05-01" becomes
                // "1990-05-01 00:00:00" and is parsed in the device zone. formatDate gives back
                // "1990-05-01T00:00:00", and the replace makes dbo "1990-05-01 00:00:00". Longer
                // values are parsed as they are.
                it.birthday?.let { birthday ->
                    user.dbo = formatDate(
                        parseDate(if (birthday.length > 10) birthday else "$birthday 00:00:00")
                    ).replace("T", " ")
                }
                user
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun refillUserBalance(user: User, balance: Double): Single<Boolean> {
        TODO("Not yet implemented")
    }

    /**
     * Sends the user's names, email, dbo as the birthday, and the phone in the same "+"-prefixed
     * form that getUser searches for. On success the created customer is cached and true is
     * emitted. A failing call reaches the caller as an error.
     */
    override fun createUser(user: User, city: String): Single<Boolean> {
        val customersApi = client.customersApi
        val request = CreateCustomerRequest.Builder()
            .givenName(user.firstName)
            .familyName(user.lastName)
            .emailAddress(user.email)
            .phoneNumber("+${TextHelper.formatPhoneNumber(user.phone)}")
            .birthday(user.dbo)
            .build()

        AppLogger.asJson(request)

        return Single.create<Customer> {
            val response = customersApi.createCustomer(request)
            it.onSuccess(response.customer)
        }
            .subscribeOn(Schedulers.io())
            .doOnSuccess { customer = it }
            .map { true }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Updates the customer whose Square id is user.id. It emits true on success and leaves the
     * cached customer as it is, so the getUser fallback can still return the old values.
     */
    override fun updateUser(user: User, city: String): Single<Boolean> {
        val customersApi = client.customersApi
        val request = UpdateCustomerRequest.Builder()
            .givenName(user.firstName)
            .familyName(user.lastName)
            .emailAddress(user.email)
            .phoneNumber("+${TextHelper.formatPhoneNumber(user.phone)}")
            .birthday(user.dbo)
            .build()

        return Single.create<Customer> {
            val response = customersApi.updateCustomer(user.id, request)
            it.onSuccess(response.customer)
        }
            .subscribeOn(Schedulers.io())
            .map { true }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns an empty list at once and makes no network call.
     */
    override fun getStreets(cityId: String): Single<List<String>> {
        return Single.just(listOf())
    }

    /**
     * Sends the request built by createOrder. The resulting order id goes into the response, and
     * sum is copied from postOrderData.money rather than taken from Square's order totals.
     */
    override fun postOrder(postOrderData: PostOrderData): Single<PostOrderResponse> {
        val ordersApi = client.ordersApi
        val request = createOrder(postOrderData)

        AppLogger.asJson(request)

        return Single.create<Order> {
            val response = ordersApi.createOrder(request)
            it.onSuccess(response.order)
        }
            .subscribeOn(Schedulers.io())
            .map {
                val response = PostOrderResponse()
                response.orderId = it.id
                response.status = true
                response.sum = postOrderData.money
                response
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The order's location is the delivery terminal's terminalID when deliveryId is set, otherwise
     * the city value. It gets exactly one fulfillment: pickup or shipment, chosen by isDelivery,
     * with the other details left null. Both times are formatted from postOrderData.date in UTC.
     */
    protected open fun createOrder(postOrderData: PostOrderData): CreateOrderRequest {
        val delivery = postOrderData.isDelivery
        // Joins the address parts with ", " and skips apartment, entrance or floor when they are
        // null. For example, city "A", street "B", home "5", apartment "12", entrance null and
        // floor "3" give "A, B, 5, 12, 3". A null address gives a null address line.
        val address = if (postOrderData.address != null) {
            postOrderData.address!!.city +
                    ", " + postOrderData.address!!.street +
                    ", " + postOrderData.address!!.home +
                    (if (postOrderData.address!!.apartment == null) "" else ", " + postOrderData.address!!.apartment) +
                    (if (postOrderData.address!!.entrance == null) "" else ", " + postOrderData.address!!.entrance) +
                    (if (postOrderData.address!!.floor == null) "" else ", " + postOrderData.address!!.floor)
        } else null

        // Each product becomes one line item whose quantity is product.amount as a string, and the
        // marketing source is set as the order source.
        return CreateOrderRequest.Builder()
            .order(
                Order.Builder(postOrderData.deliveryId?.terminalID ?: postOrderData.city)
                    .customerId(postOrderData.user.id)
                    .fulfillments(
                        mutableListOf(
                            OrderFulfillment.Builder()
                                .state(FULFILLMENT_STATE_PROPOSED)
                                .pickupDetails(
                                    if (delivery) null else OrderFulfillmentPickupDetails.Builder()
                                        .pickupAt(formatTimestamp(postOrderData.date))
                                        .recipient(
                                            OrderFulfillmentRecipient.Builder()
                                                .customerId(postOrderData.user.id)
                                                .build()
                                        )
                                        .build()
                                )
                                .shipmentDetails(
                                    if (!delivery) null else
                                        OrderFulfillmentShipmentDetails.Builder()
                                            .shippedAt(formatTimestamp(postOrderData.date))
                                            .recipient(
                                                OrderFulfillmentRecipient.Builder()
                                                    .customerId(postOrderData.user.id)
                                                    .address(
                                                        com.squareup.square.models.Address.Builder()
                                                            .addressLine1(address)
                                                            .build()
                                                    )
                                                    .build()
                                            )
                                            .build()
                                )
                                .type(if (delivery) ORDER_TYPE_SHIPMENT else ORDER_TYPE_PICKUP)
                                .build()
                        )
                    )
                    .lineItems(
                        postOrderData.products.map { product ->
                            val builder = OrderLineItem.Builder(product.amount.toString())
                            // Every product must have a variations group with a variation whose
                            // amount is above zero; otherwise the non-null assertion throws. Only
                            // the first such variation is used, and its id becomes the line item's
                            // catalog object id.
                            val variationGroup = product.groupModifiers.find { it.modifierId == VARIATIONS_GROUP_ID }!!
                            val variation = variationGroup.modifiers.find { it.amount > 0 }!!
                            // Modifiers with an amount above zero in the remaining groups become
                            // line item modifiers by catalog id. An empty result is turned into
                            // null by takeIf, so no modifier list is set.
                            builder
                                .catalogObjectId(variation.modifierId)
                                .modifiers(
                                    product.groupModifiers.filter { it.modifierId != VARIATIONS_GROUP_ID }.flatMap { mdfGroup ->
                                        mdfGroup.modifiers
                                            .filter { it.amount > 0 }
                                            .map { modifier ->
                                                OrderLineItemModifier.Builder()
                                                    .catalogObjectId(modifier.modifierId)
                                                    .build()
                                            }
                                    }.takeIf { it.isNotEmpty() }
                                )
                                .build()
                        }
                    )
                    .source(
                        OrderSource(postOrderData.marketingSource)
                    )
                    .build()
            )
            .build()
    }

    /**
     * Location ids come from every delivery terminal of every city in the settings, and each city
     * entry must be non-null. The user is resolved first, because the order search filters on the
     * user's Square customer id.
     */
    override fun getMyOrders(login: String): Single<List<MyOrdersParentModel>> {
        val ordersApi = client.ordersApi
        val locationIds = constants.settings.city.flatMap { it!!.deliveryTerminals.map { it.id } }

        val createOrdersRequest: (user: User) -> Single<List<MyOrdersParentModel>> = { user ->
            val request = SearchOrdersRequest.Builder()
                .locationIds(locationIds)
                .query(
                    SearchOrdersQuery.Builder()
                        .filter(
                            SearchOrdersFilter.Builder()
                                .customerFilter(
                                    SearchOrdersCustomerFilter.Builder()
                                        .customerIds(listOf(user.id))
                                        .build()
                                )
                                .build()
                        )
                        .build()
                )
                .build()

            AppLogger.asJson(request)

            val ordersSingle = Single.create<List<Order>> {
                // The search is repeated with the cursor from each response until no cursor comes
                // back. The first page is requested with a null cursor, and pages without orders
                // add nothing.
                val orders = ArrayList<Order>()
                var cursor: String? = null
                do {
                    val response = ordersApi.searchOrders(request.toBuilder().cursor(cursor).build())
                    response.orders?.let { page -> orders.addAll(page) }
                    cursor = response.cursor
                } while (cursor != null)
                // ordersSingle has no scheduler of its own; the flatMap below subscribes the
                // zipped Single on io, so this paging loop runs there. getProducts loads the
                // catalog at the same time, and zip converts the orders only after both have
                // finished.
                it.onSuccess(orders)
            }
            Single.zip(
                ordersSingle,
                getProducts().toList(),
                BiFunction<List<Order>, List<Product>, List<MyOrdersParentModel>>
                { myOrders, products -> convertMyOrders(myOrders, products) }
            )
        }

        // An error from getUser, including UserNotFoundException, skips the order search and
        // reaches the caller.
        return getUser(login)
            .flatMap { createOrdersRequest(it).subscribeOn(Schedulers.io()) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The Observable here has no scheduler, so blockingGet runs the whole conversion synchronously
     * on the calling thread. Orders left with no products after conversion are dropped by the
     * filter.
     */
    private fun convertMyOrders(
        myOrders: List<Order>,
        products: List<Product>
    ): List<MyOrdersParentModel> {
        return Observable.fromIterable(myOrders)
            .map {
                val order = MyOrdersParentModel()
                order.orderId = it.id
                // Square money amounts are converted with getPrice, so 2500 becomes 25.0.
                order.price = getPrice(it.totalMoney)
                order.status = it.state
                order.date = parseDate(it.createdAt)
                // Line items without a catalog object id are skipped, so an order made only of
                // such items ends up with an empty list and is filtered out.
                order.productList = it.lineItems.filter { it.catalogObjectId != null }.map { item ->
                    // the line item refers to a variation, so look up the product owning it
                    val product = products.find {
                        it.groupModifiers.find { it.modifierId == VARIATIONS_GROUP_ID }?.modifiers?.any {
                            it.modifierId == item.catalogObjectId
                        } == true
                    }?.let { Product(it) }
                    // This rewrites the modifiers of the copy. Only the line item's variation and
                    // its ordered modifiers end up with amount 1 and a price; all others get 0 and
                    // 0.0.
                    product?.let {
                        // The quantity string must hold a whole number, because toInt throws on
                        // values such as "1.5".
                        it.amount = item.quantity.toInt()
                        it.groupModifiers.forEach {
                            // The list is copied and then cleared so it can be refilled while the
                            // copy is iterated. Adding to the list while iterating it directly
                            // would throw ConcurrentModificationException.
                            val modifiers = ArrayList(it.modifiers)
                            it.modifiers.clear()
                            modifiers.forEach { modifier ->
                                var price = 0.0
                                var amount = 0
                                // A modifier that is the line item's variation takes the item's
                                // base price. Any other modifier takes the base price of the line
                                // item modifier with the same catalog id, if there is one.
                                if (modifier.modifierId == item.catalogObjectId) {
                                    price = getPrice(item.basePriceMoney)
                                    amount = 1
                                } else item.modifiers?.let {
                                    it.forEach { item_modifier ->
                                        if (modifier.modifierId == item_modifier.catalogObjectId) {
                                            price = getPrice(item_modifier.basePriceMoney)
                                            amount = 1
                                        }
                                    }
                                }
                                // The rebuilt modifier passes only id, name, price and amount; its
                                // other fields take the constructor's defaults.
                                it.modifiers.add(
                                    ProductModifier(
                                        modifierId = modifier.modifierId,
                                        name = modifier.name,
                                        price = price,
                                        amount = amount
                                    )
                                )
                            }
                        }
                    }
                    // When no catalog product owns the variation, a bare product is built from the
                    // line item. Its unit price is the total divided by the quantity, so a total
                    // of 1050 with quantity 3 gives 10.5 / 3 = 3.5. Because this is Double
                    // division, a quantity of 0 gives Infinity or NaN.
                    product ?: Product().also {
                        it.id = item.catalogObjectId
                        it.name = item.name
                        it.amount = item.quantity.toInt()
                        it.price = getPrice(item.totalMoney) / it.amount
                    }
                }
                order
            }
            .filter { it.productList.isNotEmpty() }
            .toList()
            .blockingGet()
    }

    /**
     * Returns epoch milliseconds. A new SimpleDateFormat is made on each call, so no formatter is
     * shared between the io and main threads. Text that does not match the pattern throws
     * ParseException.
     */
    @SuppressLint("SimpleDateFormat")
    private fun parseDate(date: String): Long {
        // The "T" separator is turned into a space so the pattern matches. Parsing stops after the
        // seconds, so trailing fractions are ignored. A time ending in "Z" is read as UTC; any
        // other time is read in the device's default zone. For example,
        // "2020-05-01T10:00:00.123Z" is read as 10:00:00 UTC.
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            .apply { if (date.endsWith("Z")) timeZone = TimeZone.getTimeZone("UTC") }
            .parse(date.replace("T", " ")).time
    }

    /**
     * Takes epoch milliseconds and is used for the pickup and shipment times in createOrder.
     */
    @SuppressLint("SimpleDateFormat")
    private fun formatTimestamp(date: Long): String {
        // Produces an RFC 3339 timestamp in UTC, such as "2020-05-01T07:00:00Z".
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(date)
    }

    @SuppressLint("SimpleDateFormat")
    private fun formatDate(date: Long): String {
        // Formats in the device's default zone with no offset, so for example midnight on
        // 1990-05-01 local time gives "1990-05-01T00:00:00".
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date).replace(" ", "T")
    }

    override fun getAvailableTables(
        pointId: String,
        duration: Long,
        guestsCount: Int,
        reservationDate: Long
    ): Single<List<Table>> {
        TODO("Not yet implemented")
    }

    override fun createReservation(
        pointId: String,
        tableId: String,
        duration: Long,
        guestsCount: Int,
        reservationDate: Long,
        user: User,
        comment: String
    ): Single<Boolean> {
        TODO("Not yet implemented")
    }

    override fun getLoyaltyLevelsForUser(login: String): Single<List<BonusLevel>> {
        TODO("Not yet implemented")
    }

    override fun isAddressAvailable(user: User, address: Address): Single<Boolean> {
        TODO("Not yet implemented")
    }

    /**
     * Builds the same CreateOrderRequest that postOrder would send, but does not send it, and
     * returns it typed as Any.
     */
    override fun createOrderForReserveServer(postOrderData: PostOrderData): Any {
        return createOrder(postOrderData)
    }

    /**
     * Loads the whole catalog, across all pages, limited to items, categories, modifiers and
     * modifier lists. It then emits one Product for each item that is not deleted and has a
     * category. Nothing is emitted until every page has arrived.
     */
    override fun getProducts(): Observable<Product> {
        val catalogApi: CatalogApi = client.getCatalogApi()
        return Single.create<List<CatalogObject>>{
            val types = "$TYPE_ITEM,$TYPE_CATEGORY,$TYPE_MODIFIER,$TYPE_MODIFIER_LIST"
            val objects = ArrayList<CatalogObject>()
            var cursor: String? = null
            do {
                // listCatalog takes the cursor and a comma-separated type list; a null cursor asks
                // for the first page.
                val response: ListCatalogResponse = catalogApi.listCatalog(cursor, types)
                response.objects?.let { page -> objects.addAll(page) }
                cursor = response.cursor
            } while (cursor != null)
            // The full list is kept because convertProduct looks up each item's category, modifier
            // lists and modifiers among all the fetched objects.
            it.onSuccess(objects)
        }
            .subscribeOn(Schedulers.io())
            .toObservable()
            .flatMap { objects ->
                Observable.fromIterable(objects)
                    .filter { !it.isDeleted }
                    .filter { it.type == TYPE_ITEM }
                    .filter { it.itemData.categoryId != null }
                    .map { convertProduct(it, objects) }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The item's category must be among the fetched objects, or the non-null assertion throws. The
     * variations group comes first, with minimum and maximum set to 1 and marked required, and
     * holds one modifier per variation priced through getPrice.
     */
    private fun convertProduct(item: CatalogObject, objects: List<CatalogObject>): Product {
        val category = objects.find { it.id == item.itemData.categoryId }!!

        return Product().also {
            it.id = item.id
            it.name = item.itemData.name
            // The description is always wrapped as a one-element list, whatever its value.
            it.description = ArrayList(listOf(item.itemData.description))
            it.categoryId = item.itemData.categoryId
            it.categoryName = category.categoryData.name
            it.groupModifiers.add(
                ProductGroupModifier(
                    modifierId = VARIATIONS_GROUP_ID,
                    minAmount = 1,
                    maxAmount = 1,
                    required = true,
                    modifiers = item.itemData.variations.map { variation ->
                        ProductModifier(
                            modifierId = variation.id,
                            name = variation.itemVariationData.name,
                            price = getPrice(variation.itemVariationData.priceMoney)
                        )
                    }.toMutableList()
                )
            )
            // Each modifier list on the item adds one group. The group's name comes from the
            // matching MODIFIER_LIST object, which must exist, and its bounds come from min() and
            // max(). The group is required when the minimum is above 0 and holds every MODIFIER
            // object of that list, each with maxAmount 1.
            item.itemData.modifierListInfo?.forEach { modifierListInfo ->
                it.groupModifiers.add(
                    ProductGroupModifier(
                        modifierId = modifierListInfo.modifierListId,
                        name = objects
                            .find { it.id == modifierListInfo.modifierListId }!!
                            .modifierListData.name,
                        minAmount = modifierListInfo.min(),
                        maxAmount = modifierListInfo.max(),
                        required = modifierListInfo.min() > 0,
                        modifiers = objects
                            .filter { it.type == TYPE_MODIFIER }
                            .filter { it.modifierData.modifierListId == modifierListInfo.modifierListId }
                            .map { modifier ->
                                ProductModifier(
                                    modifierId = modifier.id,
                                    name = modifier.modifierData.name,
                                    price = getPrice(modifier.modifierData.priceMoney),
                                    maxAmount = 1
                                )
                            }
                            .toMutableList()
                    )
                )
            }
        }
    }

    /**
     * The type strings are the catalog object type names used in the listCatalog filter and in the
     * type checks.
     */
    companion object {
        const val TYPE_MODIFIER = "MODIFIER"
        const val TYPE_MODIFIER_LIST = "MODIFIER_LIST"
        const val TYPE_ITEM = "ITEM"
        const val TYPE_CATEGORY = "CATEGORY"
        const val FULFILLMENT_STATE_PROPOSED = "PROPOSED"
        const val ORDER_TYPE_PICKUP = "PICKUP"
        const val ORDER_TYPE_SHIPMENT = "SHIPMENT"
        const val TOKEN = "YOUR_SQUARE_ACCESS_TOKEN"
        /**
         * Группа модификаторов, содержащая только один модификатор - вариацию.
         * Пример: позиция "Пицца Маргарита" имеет 3 вариации:
         * ID:"1111" - диаметр 20 см (цена: 100 руб.)
         * ID:"2222" - диаметр 25 см (цена: 150 руб.)
         * ID:"3333" - диаметр 30 см (цена: 200 руб.)
         * Если пользователь выбрал пиццу диаметром 25 см, то массив модифкиаторов будет содержать
         * только один модификатор (вариацию) с ID 2222 и он должен быть выбран (selected):
         * {"1111":{selected=false}, "2222":{selected=true}, "3333":{selected=false}}
         */
        const val VARIATIONS_GROUP_ID = "variations"

        /**
         * Treats money as hundredths of the currency unit, so 1250 becomes 12.5, and a null Money
         * becomes 0.0.
         */
        private fun getPrice(money: Money?): Double {
            return if (money == null) 0.0 else money.amount.toDouble() / 100
        }

        /**
         * -1 marks an unset bound. Both unset gives a minimum of 1, only the minimum unset gives
         * 0, and otherwise the stored value is used. For example, min -1 and max 3 give a minimum
         * of 0.
         */
        private fun CatalogItemModifierListInfo.min(): Int =
            if (this.minSelectedModifiers == -1 && this.maxSelectedModifiers == -1) 1
            else if (this.minSelectedModifiers == -1) 0
            else this.minSelectedModifiers

        /**
         * Mirrors min(): both bounds unset gives a maximum of 1, only the maximum unset gives 0,
         * and otherwise the stored value is used. For example, min 1 and max -1 give a maximum of
         * 0.
         */
        private fun CatalogItemModifierListInfo.max(): Int =
            if (this.minSelectedModifiers == -1 && this.maxSelectedModifiers == -1) 1
            else if (this.maxSelectedModifiers == -1) 0
            else this.maxSelectedModifiers
    }
}
