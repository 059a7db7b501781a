/*
 * Implements IDataRepository on top of the Poster API. It turns client, loyalty, menu, storage,
 * reservation and order responses into the app's domain models, and turns orders back into request
 * bodies. Most methods build RxJava Singles or Observables from posterApi calls, and several of
 * them subscribe on the io scheduler and deliver on the Android main thread. Settings from the
 * injected constants choose the sales spot, the storages, the promotions and how orders are
 * shaped. getProducts and getMyOrders share convertProductsPoster, and order history matches
 * purchased lines back to those catalog products.
 */
package com.galmevio.shifu.data.repository.impl

import android.annotation.SuppressLint

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.data.entities.Table
import com.galmevio.shifu.data.net.api.posterAPI.entities.LoyaltyRules
import com.galmevio.shifu.data.net.api.posterAPI.entities.order.Modification
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster
import com.galmevio.shifu.data.net.api.posterAPI.responses.InvolvedProduct
import com.galmevio.shifu.data.net.api.posterAPI.responses.Payment
import com.galmevio.shifu.data.net.api.posterAPI.responses.Promotion
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponcePosterOrder
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponsePostOrder
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.data.utils.TelegramLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address
import com.galmevio.shifu.domain.model.poster.pojo.GroupPosterResponse
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Response_
import com.galmevio.shifu.domain.model.poster.pojo.TransactionProducts.TransactionProducts
import com.galmevio.shifu.domain.model.shifu.MeasureUnit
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

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.math.ceil

/**
 * Open so that subclasses can override createOrder and convertStatus. Every dependency is resolved
 * from KodeinX when an instance is built, so the Kodein container must already be set up by then.
 */
open class PosterDataRepository : IDataRepository {

    /**
     * Holds the token, spot, storage, promotion and app flags that almost every method reads; the
     * result of each method changes with this configuration.
     */
    protected val constants: Constants = KodeinX.kodein.instance()
    internal val posterApi: APIInterfacePoster = KodeinX.kodein.instance()
    protected val telegramLogger: TelegramLogger = KodeinX.kodein.instance()

    protected companion object {
        // Id given to the synthetic modifier group that holds a product's Poster modifications.
        // createOrder checks for it to send modificatorId rather than a modification list, and
        // convertMyOrderProducts checks for it to rebuild order history.
        const val MODIFICATION_GROUP_ID = "g2457"
    }

    /**
     * Formats reservation times in the device's default time zone. It is called while each request
     * is being built, on the caller's thread, and not inside the Rx chain.
     */
    @SuppressLint("SimpleDateFormat")
    internal val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * Only a missing user is reported as "user does not exist"; other errors, network failures
     * included, reach the caller.
     */
    override fun isUserExists(login: String): Single<Boolean> = getUser(login)
            .map { true }
            .onErrorResumeNext { if (it is UserNotFoundException) Single.just(false) else Single.error<Boolean>(it) }

    /**
     * Looks up a client by phone number. The Poster search can return several contacts, so only
     * one whose phoneNumber exactly equals the formatted number is accepted.
     */
    override fun getUser(login: String): Single<User> {
        // The same formatted number is used both as the query and as the match key, so both must
        // go through TextHelper.
        val phoneNumber = TextHelper.formatPhoneNumber(login)
        return posterApi.getContactList(phoneNumber)
                .map { t ->
                    t.response.firstOrNull { it.phoneNumber == phoneNumber }
                            ?: run {
                                // Builds nested pairs of client id, phone and last name for every
                                // candidate so that the failed match can be inspected in the
                                // forced log.
                                val response = t.response.map { it.clientId to it.phoneNumber to it.lastname }
                                telegramLogger.forceLog("Phone $phoneNumber -> $response")
                                // Throwing inside map turns into an error on the Single;
                                // isUserExists turns exactly this exception into false.
                                throw UserNotFoundException()
                            }
                }
                .map { it.toUser(login) }
    }

    /** Adds the balance to the client's bonuses (clients.changeClientBonus); true when Poster answers with a response. */
    override fun refillUserBalance(user: User, balance: Double): Single<Boolean> =
            posterApi.changeUserBonuses(constants.token, user.id, balance.toString()).map { it.response != null }

    override fun getStreets(cityId: String): Single<List<String>> {
        return Single.just(emptyList())
    }

    /**
     * Sends a new client request: the name is "lastName firstName", or firstName alone when the
     * last name is empty. The result is true when the response body is present.
     */
    override fun createUser(user: User, city: String): Single<Boolean> {
        // The !! below throws NullPointerException synchronously, before any request, when no
        // group id for new clients is configured.
        val newClientGroupId = constants.newClientGroupId
        AppLogger.asJson("Poster create user", user)
        return posterApi.createClient(
                name = if (user.lastName.isNotEmpty()) "${user.lastName} ${user.firstName}" else user.firstName,
                phone = user.phone,
                groupsId = newClientGroupId!!,
                email = user.email,
                dbo = user.dbo,
                cityName = city,
                cardNumber = user.cardNumber
        ).map { it.response != null }
    }

    /**
     * Books a table and emits true only when the success field equals the string "true". Duration
     * and guest count go as strings and the time in milliseconds is formatted with dateFormat.
     */
    override fun createReservation(pointId: String, tableId: String, duration: Long, guestsCount: Int, reservationDate: Long,
                                   user: User, comment: String): Single<Boolean> =

            posterApi.createReservation(
                    spotId = pointId,
                    phone = user.phone,
                    tableId = tableId,
                    duration = duration.toString(),
                    guestsCount = guestsCount.toString(),
                    dateReservation = dateFormat.format(reservationDate),
                    firstName = user.firstName,
                    comment = comment)
                    .subscribeOn(Schedulers.io())
                    .map { t -> t.success == "true" }
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * Updates name, email, birth date field, city, card and bonuses of an existing client.
     * user.id.toInt() throws NumberFormatException while the request is being built if the id is
     * not numeric.
     */
    override fun updateUser(user: User, city: String): Single<Boolean> {
        AppLogger.asJson("Poster update user", user)
        val req = posterApi.updateClient(
                name = if (user.lastName.isNotEmpty()) "${user.lastName} ${user.firstName}" else user.firstName,
                id = user.id.toInt(),
                email = user.email,
                dbo = user.dbo,
                cityName = city,
                cardNumber = user.cardNumber,
                bonuses = user.bonus
        )
        return req.map { it.response != null }
    }

    /**
     * Fetches groups, loyalty rules and the user in parallel and builds one BonusLevel per client
     * group, in ascending discount order. Any failed source, including an unknown user, fails the
     * whole Single.
     */
    override fun getLoyaltyLevelsForUser(login: String): Single<List<BonusLevel>> {
        val groups = posterApi.getGroups()
        val rules = posterApi.getLoyaltyRules()
        // The Function3 body is a lambda that is called at once through invoke, so its last
        // expression, the mapped list, is the zip result.
        val result = Single.zip(groups, rules, getUser(login), Function3<GroupPosterResponse,
                LoyaltyRules,
                User,
                List<BonusLevel>> { t1, t2, t3 ->
            {
                val groupList = t1.response ?: emptyList()
                // The user's client group decides currentGroup; the last BonusLevel argument marks
                // it by reference equality.
                val clientGroupId = t3.clientGroupsId
                val currentGroup = groupList.firstOrNull { it.clientGroupsId == clientGroupId }
                // possibleSum starts as the current group's discount, or 0 when the user is in no
                // known group. The map below changes it as it goes, so earlier (lower discount)
                // groups affect the percentage shown for later ones.
                var possibleSum = if (currentGroup != null) currentGroup.discount.toInt() else 0
                groupList.sortedBy { it.discount.toInt() }.map { group ->
                    val resRule = t2.response.firstOrNull { it.groupId.toString() == group.clientGroupsId }
                    if (resRule != null) {

                        // purchases_sum comes in minor units: "150000" gives 1500.0, and it is
                        // later truncated with toInt.
                        val sum = resRule.purchases_sum.toInt() / 100.0

                        // "discount" shows the group discount as is. "current_discount" shows it
                        // as is, or, while possibleSum is 0, converts it to a markup on the
                        // discounted price. Any other action records the threshold in possibleSum
                        // and shows 0.
                        val percentage: Int = when (resRule.action) {
                            "discount" -> group.discount.toInt()
                            "current_discount" -> {
                                if (possibleSum != 0)
                                    group.discount.toInt()
                                else {
                                    // Markup that undoes the discount: discount 20 gives
                                    // 100/80*100-100 = 25, and discount 10 gives 11.11, which ceil
                                    // rounds up to 12. A discount of 100 divides by zero and gives
                                    // Infinity.
                                    val plusF = 100.0 / (100 - group.discount) * 100 - 100
                                    ceil(plusF).toInt()
                                }
                            }
                            else -> {
                                // This stores the rule's raw minor-unit sum, not the divided one,
                                // so later "current_discount" groups see a non-zero possibleSum.
                                possibleSum = resRule.purchases_sum.toInt()
                                0
                            }
                        }
                        BonusLevel(group.clientGroupsId ?: "", group.name, sum.toInt(), percentage, !resRule.isActive, group === currentGroup)
                    } else {
                        // A group without a loyalty rule still sets possibleSum to its own
                        // discount, and its fifth argument is whether that discount is non-zero.
                        possibleSum = group.discount.toInt()
                        BonusLevel(group.clientGroupsId ?: "", group.name, 0, 0, group.discount.toInt() != 0, group === currentGroup)
                    }
                }
            }.invoke()
        })
        return result
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }


    override fun isAddressAvailable(user: User, address: Address): Single<Boolean> {
        TODO("Not yet implemented")
    }


    /**
     * Returns only the request body that createOrder builds; nothing is sent here.
     */
    override fun createOrderForReserveServer(postOrderData: PostOrderData): Any {
        return createOrder(postOrderData)
    }

    /**
     * Asks Poster for tables that are free at the given time. A missing response or freeTables
     * list gives an empty list, and a capacity that cannot be parsed becomes 0. A null table id or
     * number throws inside map and fails the Single.
     */
    override fun getAvailableTables(pointId: String, duration: Long, guestsCount: Int, reservationDate: Long): Single<List<Table>> =
            posterApi.getTablesForReservation(
                    spotId = pointId,
                    duration = duration.toString(),
                    guestsCount = guestsCount.toString(),
                    dateReservation = dateFormat.format(reservationDate))
                    .subscribeOn(Schedulers.io())
                    .map { tables ->
                        tables.response?.freeTables.orEmpty().map { response ->
                            Table(response.tableId!!, response.tableNum!!, response.tableCapacity?.toIntOrNull() ?: 0, pointId)
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())


    /**
     * Emits the menu one Product at a time. Categories and products are combined per spot,
     * promotions are optionally merged, and when storageLeftovers is on, stock totals are loaded
     * first so that the conversion can read them.
     */
    override fun getProducts(): Observable<Product> {
        // Shared between the leftovers stream, which writes it, and convertProductsPoster, which
        // reads it. It is filled before any product is converted because the product chain is only
        // subscribed inside the flatMap that follows the single leftovers list.
        val productStorageLeftovers = mutableMapOf<String, Double>()
        val currentSpotId = constants.currentSpotId
        val categoriesObs = posterApi.getCategories()
                .map(CategoriesMapper).onErrorReturn { listOf() }
        val productsSingle = posterApi.getProductList()
                .map(ProductsMapper)
                .firstOrError()
        val filteredProductsObs = Single.zip(categoriesObs, productsSingle,
                FilteredProductsCombiner(currentSpotId))
                .toObservable()
                .flatMap(ProductsObservableMapper)
                .doOnNext(ProductsObservableConsumer(currentSpotId))
                .map { convertProductsPoster(it, productStorageLeftovers) }

        // With promotions turned off, an empty list is zipped in so that FinalSingleCombiner
        // always receives two inputs.
        val promotionsObs = if (constants.isPromotion) posterApi.getPromotions().toList() else
            Single.just(emptyList())
        val productsDistinctObs = Single.zip(filteredProductsObs.toList(), promotionsObs,
                FinalSingleCombiner)
        // With configured storage ids, each storage is queried separately and the results are
        // merged; otherwise a single call without a storage id is used. In both cases the result
        // is collected into one list.
        val ingredientLeftoversObs = if (constants.storagesIds != null) {
            Flowable.fromIterable(constants.storagesIds)
                    .flatMap { storageId ->
                        posterApi.getStorageLeftovers(storageId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                    }.flatMap(StorageLeftoversFlowableMapper).toList().toObservable()
        } else {
            posterApi.getStorageLeftovers()
                    .flatMap(StorageLeftoversFlowableMapperAlt).toList().toObservable()
        }
        // When leftovers are off, the storage request chain is never subscribed and products are
        // converted with the empty map.
        if (!constants.app.storageLeftovers) {
            return productsDistinctObs.toObservable().flatMap { Observable.fromIterable(it) }
        } else {
            return ingredientLeftoversObs
                    .doOnNext { filteredStorageLeftovers ->
                        filteredStorageLeftovers.forEach { storageleftover ->
                            val newValue = productStorageLeftovers[storageleftover.ingredient_id] ?: 0.0
                            // Per-storage responses carry the amount in storageIngredientLeft,
                            // while the single-call response uses ingredient_left; values that
                            // cannot be parsed count as 0.
                            val leftoverAmount: Double = if (constants.storagesIds != null) {
                                storageleftover.storageIngredientLeft?.toDoubleOrNull() ?: 0.0
                            } else {
                                storageleftover.ingredient_left?.toDoubleOrNull() ?: 0.0
                            }

                            // Negative stock is treated as 0, so a storage with a shortage never
                            // lowers another storage's total: 3.5 and -2 give 3.5.
                            productStorageLeftovers[storageleftover.ingredient_id] = newValue + (if (leftoverAmount > 0) leftoverAmount else 0.0)
                        }
                    }
                    .flatMap { productsDistinctObs.toObservable().flatMap { Observable.fromIterable(it) } }
        }
    }


    /**
     * Builds the order body, logs it as JSON, sends it, and maps the answer with PostOrderMapper,
     * which also receives the original order data.
     */
    override fun postOrder(postOrderData: PostOrderData): Single<PostOrderResponse> {
        val order = createOrder(postOrderData)
        AppLogger.asJson("Poster order:", order)
        return posterApi.postOrder(order).map(PostOrderMapper(postOrderData))
    }

    @SuppressLint("SimpleDateFormat")
    override fun getMyOrders(login: String): Single<List<MyOrdersParentModel>> {
        val userId = KodeinX.kodein.instance<IPreferencesManager>().userId
        // Only active points are passed to the combiner.
        val pointsList = constants.pointStoreList.filter { it.active == true }
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val calendar = Calendar.getInstance()
        // The end date is tomorrow, so orders placed today are included whatever the time of day.
        calendar.time = Date(Calendar.getInstance().time.time + 1000 * 60 * 60 * 24)
        val toDate = dateFormat.format(calendar.timeInMillis)
        // The user's own orders go back 60 days; the L suffix keeps this product in Long, because
        // the value does not fit in Int.
        calendar.time = Date(Calendar.getInstance().time.time - 1000L * 60 * 60 * 24 * 60)
        val fromDate = dateFormat.format(calendar.timeInMillis)
        val postOrders = posterApi.getMyOrders(userId, fromDate, toDate).firstOrError()
        // Incoming orders use a shorter window of 14 days with the same end date.
        calendar.time = Date(Calendar.getInstance().time.time - 1000 * 60 * 60 * 24 * 14)
        val fromDateIncoming = dateFormat.format(calendar.timeInMillis)
        val incomingOrders = posterApi.getIncomingOrders(fromDateIncoming, toDate)
        // History products are converted with an empty leftovers map, so their storageLeftovers
        // are never filled from stock.
        val productsList = posterApi.getProductList()
                .map(ProductsMapper)
                .flatMap(ProductsObservableMapper)
                .map { r -> convertProductsPoster(r, emptyMap()) }
                .toList()
        val combiner = PosterOrdersCombiner(this, pointsList, userId)
        return Single.zip(postOrders, incomingOrders, productsList, combiner)
                .subscribeOn(Schedulers.io())
                .flatMap(MyOrdersResultFlatMapper)
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Turns PostOrderData into the Poster order body: client fields, service mode, an optional
     * address and payment, product lines with modifications, and promotions.
     */
    protected open fun createOrder(postOrderData: PostOrderData): ResponsePostOrder {
        val order = ResponsePostOrder()

        // The delivery terminal, when present, sets the spot; otherwise the city value is sent as
        // the spot id.
        order.spotId = postOrderData.deliveryId?.terminalID ?: postOrderData.city
        order.firstName = postOrderData.user.firstName
        order.lastName = postOrderData.user.lastName
        order.phone = postOrderData.user.phone
        order.comment = postOrderData.comment
        // Delivery orders are sent with service mode "3" and all others with "2".
        order.serviceMode = if (postOrderData.isDelivery) "3" else "2"

        if (constants.posterAddressToOrder && postOrderData.isDelivery) {
            postOrderData.address?.apply {
                // The address is sent as one colon-separated string in a fixed order,
                // city:street:home:entrance:floor:apartment, so empty parts still keep their
                // place.
                order.address = "$city:$street:$home:" +
                        "$entrance:$floor:$apartment"
            }
        }
        // A payment is attached only for paid orders, and only when the app is not set to send
        // paid orders with no payment.
        if (postOrderData.payState && !constants.app.posterOrderPayStateZero)
            order.payment = Payment(
                    type = 1,
                    sum = postOrderData.money * 100,
                    currency = postOrderData.currency)
        val productList = postOrderData.products
        val list = ArrayList<com.galmevio.shifu.data.net.api.posterAPI.responses.Product>()
        productList.forEach { v ->
            val product = com.galmevio.shifu.data.net.api.posterAPI.responses.Product()
            product.productId = v.id
            // A product's MODIFICATION_GROUP_ID group is sent as a single modificatorId, which is
            // the first modifier with a positive amount or null. Every other group adds its
            // positive-amount modifiers to the modification list.
            v.groupModifiers.forEach { group ->
                if (MODIFICATION_GROUP_ID == group.modifierId) {
                    product.modificatorId = group.modifiers.firstOrNull { it.amount > 0 }?.modifierId
                } else {
                    // The list is created only when some product has a group other than
                    // MODIFICATION_GROUP_ID, so products without such groups leave modification
                    // null, while a group with no chosen modifiers leaves it empty.
                    if (product.modification == null) {
                        product.modification = ArrayList()
                    }
                    group.modifiers.filter { it.amount > 0 }.forEach {
                        product.modification!!.add(Modification().apply {
                            // toInt throws NumberFormatException while the order is being built if
                            // a modifier id is not numeric.
                            id = it.modifierId.toInt()
                            amount = it.amount
                            }
                        )
                    }
                }
            }
            product.count = v.amount.toString()
            list.add(product)

        }
        order.products = list

        val promoList = ArrayList<Promotion>()

        // Each discounted product with a positive discountValue gets its own promotion entry,
        // keyed by its promotionId and holding just that product.
        postOrderData.products.forEach { product ->
            if (product.isDiscount && product.discountValue > 0) {
                val involvedProduct = InvolvedProduct().apply {
                    id = product.id
                    count = product.amount.toString()
                    modification = product.modifiers.firstOrNull { it.amount > 0 }?.modifierId
                }
                val promo = Promotion().apply {
                    id = product.promotionId.toString()
                    involvedProducts = arrayListOf(involvedProduct)
                }
                promoList.add(promo)

            }

        }

        // An order-level percent discount becomes one promotion that covers every product that is
        // not discounted, except products whose discountValue is -1.0.
        if (postOrderData.discountPercent != null) {
            val involvedProducts = ArrayList<InvolvedProduct>()
            postOrderData.products.forEach { product ->
                if (!product.isDiscount && product.discountValue != -1.0) {
                    val involvedProduct = InvolvedProduct().apply {
                        id = product.id
                        count = product.amount.toString()
                        modification = product.modifiers.firstOrNull { it.amount > 0 }?.modifierId
                    }
                    involvedProducts.add(involvedProduct)
                }

            }
            // The promotion is added only when at least one product qualifies; order.promotion is
            // still set, possibly to an empty list.
            if (involvedProducts.isNotEmpty()) {
                val promo = Promotion().apply {
                    id = postOrderData.discountPercent!!
                    this.involvedProducts = involvedProducts
                }
                promoList.add(promo)
            }
        }

        order.promotion = promoList
        return order
    }


    /**
     * Maps one Poster menu item to a Product for the current spot. Prices are divided by 100,
     * modifications become the synthetic modifier group, weighted items get their quantity
     * settings, and stock is filled in from the leftovers map.
     */
    protected fun convertProductsPoster(res: Response_, productStorageLeftovers: Map<String, Double> ): Product {
        val product = Product()
        val currentSpotId = constants.currentSpotId
        // The production description wins; otherwise the ingredient names are joined with a
        // trailing period; with neither, description stays unchanged.
        if (!res.productProductionDescription.isNullOrEmpty()) {
            product.description = arrayListOf(res.productProductionDescription)
        } else if (!res.ingredients.isNullOrEmpty()) {
            product.description = arrayListOf("${res.ingredients.joinToString(transform = IngredientNameTransform)}.")
        }
        product.name = res.productName
        product.amount = 0
        product.id = res.productId
        product.photo = "${constants.domainAPI}${res.photoOrigin}"
        product.orderSort = res.sortOrder.toIntOrNull() ?: 0
        product.visible = !res.hidden!!.toBoolean()

        if (res.modifications.isNullOrEmpty()) {
            // Plain products take the price of the current spot, or 0 when the spot is not listed:
            // "4500" becomes 45.0.
            product.productPrice = ((res.spots.firstOrNull { it.spotId == currentSpotId })?.price
                ?: "0").toDouble() / 100
        } else {
            // A product with modifications gets base price 0 and carries its prices on each
            // modifier, which also uses the current spot's price in minor units. A modifier
            // without a price or with an unparsable one costs 0.
            val groupModifiers = res.modifications.map { modification ->
                val modificationPrice = modification.spots?.firstOrNull { it.spotId == currentSpotId }?.price ?: "0"
                ProductModifier(
                    modifierId = modification.modificatorId!!,
                    name = modification.modificatorName!!,
                    price = (modificationPrice.toDoubleOrNull() ?: 0.0) / 100
                )
            }.toMutableList()
            product.groupModifiers.add(
                ProductGroupModifier(
                    MODIFICATION_GROUP_ID,
                    "",
                    1,
                    1,
                    true,
                    modifiers = groupModifiers
                )
            )
            product.productPrice = 0.0
        }

        // When group modifications are present, the deleted ones are dropped and the rest replace
        // the whole groupModifiers list, including any modification group added above.
        res.groupModifications.takeIf { !it.isNullOrEmpty() }?.let {
            val groupModifiers = res.groupModifications
                .filter { it.isDeleted == 0 }
                .map { groupModification ->
                    ProductGroupModifier(groupModification)
                }.toList()

            product.groupModifiers = ArrayList(groupModifiers)
        }

        product.categoryId = res.menuCategoryId
        product.categoryName = res.categoryName

        // Unlike the toIntOrNull above, toInt throws NumberFormatException when sortOrder is not
        // numeric.
        product.orderSort = res.sortOrder.toInt()
        // Used when the barcode carries no "weight:min,step" settings
        val weightFallback = {
            product.minQuantity = 1
            product.quantityStep = 1
        }
        // Weighted items read their minimum and step from the barcode, but only when the barcode
        // starts with the product id. With product id "123", the barcode "123weight:50,10" gives a
        // minimum of 50 and a step of 10.
        if (res.weightFlag.toInt() == 1) {
            if (res.barcode.startsWith(res.productId)) {
                val step_min_quantity = res.barcode.split("weight:").getOrNull(1)
                if (step_min_quantity != null) {
                    val parts = step_min_quantity.split(",")
                    // Exactly two comma-separated parts are needed; a part that is not numeric
                    // makes toInt throw.
                    if (parts.size == 2) {
                        product.minQuantity = parts[0].trim().toInt()
                        product.quantityStep = parts[1].trim().toInt()
                    } else {
                        weightFallback()
                    }
                } else {
                    weightFallback()
                }
            } else {
                weightFallback()
            }
            // Posters shows entered quantity in form of gramms, and price in form of price per 100 gramm (qty : 10 => 10 gramms)
            product.quantityForPrice = 100
            product.measureUnit = MeasureUnit.GRAM
        }
        // With no category list for stock, every product gets its ingredient's total, or 0 when
        // missing. With a list, only products in those categories get a value, and the rest keep
        // the Product default.
        if (constants.app.storageLeftovers) {
            if (constants.categoriesStock == null) {
                product.storageLeftovers = productStorageLeftovers[res.ingredientId] ?: 0.0
            } else {
                val categoryId = product.categoryId
                if (categoryId != null && constants.categoriesStock!!.contains(categoryId)) {
                    product.storageLeftovers = productStorageLeftovers[res.ingredientId] ?: 0.0
                }
            }
        }
        return product
    }

    /**
     * Rebuilds the product lines of a past order, using the catalog only to restore modifier
     * groups. A null response gives an empty list, and lines with no catalog match keep no
     * modifiers.
     */
    internal fun convertMyOrderProducts(tp: TransactionProducts, products: List<Product>): List<Product> {

        return (tp.response?.map { r ->
            val product = Product()
            product.id = r.productId
            product.name = r.productName
            val num = r.num.toDoubleOrNull() ?: 0.0
            product.amount = num.toInt()
            // Price arrives as a line total in minor units and is split per item: productSum
            // "4500" with num "3" gives 4500 / 100 / 3 = 15.0. When num is zero or unparsable,
            // the division yields Infinity or NaN rather than throwing.
            product.productPrice = (r.productSum.toDoubleOrNull() ?: 0.0) / 100 / num
            products.firstOrNull { it.id == product.id }?.apply {
                // This checks whether any group's id equals MODIFICATION_GROUP_ID.
                if (groupModifiers.firstOrNull { it.modifierId == MODIFICATION_GROUP_ID } != null) {
                    product.groupModifiers.add(
                        ProductGroupModifier(
                            modifierId = MODIFICATION_GROUP_ID, modifiers = mutableListOf(
                                ProductModifier(
                                    modifierId = r.modificationId,
                                    name = r.modificatorName,
                                    price = 0.0
                                ).apply {
                                    amount = 1
                                }
                            )
                        )
                    )

                } else {
                    // Otherwise the comma-separated modifier names are matched by trimmed name
                    // against every group of the catalog product, and the matches are gathered per
                    // group id.
                    val productGroupModifications = mutableMapOf<String, ArrayList<ProductModifier>>()
                    r.modificatorName?.split(", ")?.forEach {
                        var modification = it.trim()
                        // Modifier text looks like "Name &times 2"; the part before the marker is
                        // the name and the part after is the quantity. Text without the marker
                        // counts as a quantity of 1. A non-numeric quantity makes toInt throw.
                        val modificationAmount = if (modification.contains("&times")) {
                            val parts = modification.split("&times")
                            modification = parts[0].trim()
                            parts[1].trim().toInt()
                        } else {
                            1
                        }

                        groupModifiers.forEach { group ->
                            group.modifiers.forEach {
                                // A name that appears in several groups adds a modifier to each of
                                // them, and a name with no match is dropped. A catalog modifier
                                // with a null name throws here.
                                if (it.name!!.trim() == modification) {
                                    val modifier = ProductModifier(modifierId = it.modifierId, name = it.name, price = 0.0)
                                    modifier.amount = modificationAmount
                                    val linkArray = productGroupModifications[group.modifierId]
                                    if (linkArray != null)
                                        linkArray.add(modifier)
                                    else
                                        productGroupModifications[group.modifierId] = arrayListOf(modifier)
                                }
                            }
                        }
                    }
                    // Groups appear in the order they were first matched, and this list replaces
                    // the product's groupModifiers.
                    product.groupModifiers = ArrayList(productGroupModifications.map { entry -> ProductGroupModifier(modifierId = entry.key, modifiers = entry.value) }
                            .toList())
                }
            }
            product
        } ?: ArrayList())
    }


    /**
     * Rebuilds the lines of an incoming order. The price is set to -1.0 on every line, and name,
     * photo and a scaled amount are taken from a catalog product with the same id.
     */
    internal fun convertIncomingOrderProducts(list: List<ResponcePosterOrder.Product>, products: List<Product>): List<Product> {
        return list.map { r ->
            val product = Product()
            product.id = r.productId
            // This truncated count is kept when no catalog product matches; a count that cannot be
            // parsed becomes 0.
            product.amount = (r.count.toDoubleOrNull() ?: 0.0).toInt()
            product.productPrice = -1.0
            products.firstOrNull { it.id == product.id }?.let { p ->
                product.name = p.name
                product.photo = p.photo
                // Counts of gram-measured products are multiplied by 1000 before truncation:
                // "0.25" becomes 250, while a piece count of "2.7" becomes 2.
                val counts = (if (p.measureUnit == MeasureUnit.GRAM) {
                    1000
                } else {
                    1
                } * (r.count.toDoubleOrNull() ?: 0.0))
                product.amount = counts.toInt()
            }

            product
        }
    }

    /**
     * Turns Poster status codes into labels: 0 is NEW, 1 IN PROGRESS, 2 CLOSED, and both 3 and 7
     * are CANCELLED. Any other code is returned unchanged, so callers can get a raw code back.
     */
    internal open fun convertStatus(status: String): String {
        return when (status) {
            "0" -> "NEW"
            "1" -> "IN PROGRESS"
            "2" -> "CLOSED"
            "3", "7" -> "CANCELLED"
            else -> status
        }
    }

}
