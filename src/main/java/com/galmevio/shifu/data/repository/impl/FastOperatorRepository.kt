/*
 * Serves the app's user, menu, order and street requests by calling the v1 and v2 operator APIs
 * and a Firebase data API, then converting their entities into domain models. Most public methods
 * subscribe on the io scheduler and deliver results on the Android main thread. getProducts merges
 * the menu with Firebase product groups and refreshes a shared product cache, which getMyOrders
 * reuses to rebuild the products of past orders. postOrder first runs createOrder, which builds
 * the outgoing order and resolves its department, then sends it. Two shared date formats convert
 * birth dates between yyyy-MM-dd and dd.MM.yyyy, always under a lock on dateFormat.
 */
package com.galmevio.shifu.data.repository.impl

import android.annotation.SuppressLint
import android.util.ArrayMap
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.data.entities.Table
import com.galmevio.shifu.data.net.api.fastoperator.v1.IFastOperatorApi
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.customer.Address
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.customer.Customer
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.customer.Phone
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.menu.Category
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.menu.Menu
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.orders.Order
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.orders.Orders
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder.PostOrder
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder.PostProduct
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.streets.Streets
import com.galmevio.shifu.data.net.api.fastoperator.v2.IFastOperatorApi as IFastOperatorApi2
import com.galmevio.shifu.data.net.api.fastoperator.v2.entities.GetCardRequest
import com.galmevio.shifu.data.net.api.fastoperator.v2.entities.GetCardResponse
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseDataApi
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.GroupedProducts
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address as IikoAddress
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier
import com.galmevio.shifu.domain.model.shifu.ProductModifier
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants
import com.galmevio.shifu.view.utils.constants.PaymentMethods
import com.galmevio.shifu.view.utils.constants.ServerTypes
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.UUID

/**
 * Dependencies and conversion steps are protected open, so a subclass can replace an API or change
 * how one entity is mapped without touching the request chains.
 */
@Suppress("ObjectPropertyName")
open class FastOperatorRepository : IDataRepository {
	protected open val constants: Constants = KodeinX.kodein.instance()
	protected open val firebaseDataApi: IFirebaseDataApi = KodeinX.kodein.instance()
	protected open val api: IFastOperatorApi = KodeinX.kodein.instance()
	protected open val api2: IFastOperatorApi2 = KodeinX.kodein.instance()
	/**
	 * getProducts fills this list and getMyOrders reads it. Every access locks on the list itself,
	 * because the two can run on different threads.
	 */
	private val productsCache: MutableList<Product> = ArrayList()

	/**
	 * App-side birth date format. SimpleDateFormat is not thread-safe, so createUser and
	 * convertCustomer use it only inside synchronized(dateFormat).
	 */
	@SuppressLint("SimpleDateFormat")
	val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

	/**
	 * Server-side birth date format. It is guarded by the same lock on dateFormat rather than by
	 * its own lock.
	 */
	@SuppressLint("SimpleDateFormat")
	val fastOperatorDateFormat: SimpleDateFormat = SimpleDateFormat("dd.MM.yyyy")

	/**
	 * Check user phone is already added
	 * @param login User's phone
	 * @return [Single] with [Boolean] as a result of check
	 */
	override fun isUserExists(login: String): Single<Boolean> = api.isCustomerExists(TextHelper.formatPhoneNumber(login))
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())

	/**
	 * Update user info
	 * @param user User instance
	 * @return [Single] with [Boolean] of success as a result of method
	 */
	override fun updateUser(user: User, city: String): Single<Boolean> = createUser(user, city)

	/**
	 * Fetch loyalty levels list
	 * @param login User's phone
	 * @return [Single] with [List] of [BonusLevel] as a result
	 */
	override fun getLoyaltyLevelsForUser(login: String): Single<List<BonusLevel>> {
		TODO("not implemented")
	}

	override fun getAvailableTables(pointId: String, duration: Long, guestsCount: Int, reservationDate: Long): Single<List<Table>> {
		TODO("not implemented")
	}

	/**
	 * Post order to server
	 * @param postOrderData Order's data
	 * @return [Single] with [PostOrderResponse] as a result
	 */
	override fun postOrder(postOrderData: PostOrderData): Single<PostOrderResponse> = createOrder(postOrderData)
		.flatMap { order -> api.addOrder(order.toXml(), createAddress(postOrderData.address, postOrderData.products)) }
		.subscribeOn(Schedulers.io())
		.doOnSuccess { response ->

			val errorCodeString = response.errorCode
			// A missing or non-numeric error code counts as 0, meaning success. For example, "12"
			// fails the order, while null or "abc" lets it through.
			val errorCode = errorCodeString?.toIntOrNull() ?: 0

			if (errorCode != 0) {
				// Throwing inside doOnSuccess turns the Single into an error, so the mapping below
				// is skipped and the subscriber receives the ServerError.
				throw ServerError(response.errorDescription)
			}
		}
		.flatMap { post ->
			Single.just(PostOrderResponse().apply {
				// Reaching this point means the server accepted the order; the order number comes
				// from the server.
				status = true
				orderId = post.code
			})
		}
		.observeOn(AndroidSchedulers.mainThread())

	/**
	 * Builds the outgoing order from the app's order data and returns it through a Single, because
	 * the department may still need a server lookup.
	 */
	@SuppressLint("SimpleDateFormat")
	protected open fun createOrder(postOrderData: PostOrderData): Single<PostOrder> {
		val fastOperatorCustomer = Customer().apply {
			// The formatted phone serves as both the customer login and the order's phone number
			// below.
			login = TextHelper.formatPhoneNumber(postOrderData.user.phone)
			fio = postOrderData.user.firstName
		}

		val address = Address().apply {
			cityCode = postOrderData.city
			// Street-level address fields are filled only for delivery orders that have an
			// address. Pickup orders carry just the city code.
			if (postOrderData.isDelivery && postOrderData.address != null) {
				cityName = postOrderData.address!!.city
				streetName = postOrderData.address!!.street
				house = postOrderData.address!!.home
				floor = postOrderData.address!!.floor
				flat = postOrderData.address!!.apartment
				porch = postOrderData.address!!.entrance
			}
		}

		val order = PostOrder().apply {
			qtyPerson = postOrderData.qtyPerson.toString()
			type = if (postOrderData.isDelivery) "1" else "2"
			brand = postOrderData.brandId ?: ""
			payState = if (postOrderData.payState) "1" else "0"
			remark = postOrderData.comment
			remarkMoney = postOrderData.money.toString()
			// A new formatter is created on each call, so this one needs no lock.
			timePlan = SimpleDateFormat("dd.MM.yyyy HH:mm").format(postOrderData.date)
			customer = fastOperatorCustomer
			this.address = address
			phone = Phone().apply { number = fastOperatorCustomer.login }
			products = PostProduct.from(postOrderData.products)

			// This is only a provisional value. The chain at the end of the method always
			// overwrites department.
			department = postOrderData.deliveryId?.terminalID

			debt = postOrderData.bonuses.toString()
		}

		// A configuration flag forces payState to "0", whatever the order data says.
		if (constants.app.fastOperatorOrderPayStateZero) {
			order.payState = "0"
		}

		order.payMethod = when (postOrderData.payMethod) {
			PaymentMethods.CARD             -> constants.paymentTypesIds.cardPaymentId
			PaymentMethods.CASH             -> constants.paymentTypesIds.cashPaymentId
			// Cash-or-card orders are sent with the cash payment id.
			PaymentMethods.CASH_OR_CARD     -> constants.paymentTypesIds.cashPaymentId
			PaymentMethods.CARD_AT_POINT    -> constants.paymentTypesIds.cardAtPointPaymentId
			PaymentMethods.CARD_FOR_COURIER -> constants.paymentTypesIds.cardCourierPaymentId
		}

		// Picks the department. If there is no delivery point and the flag is set, the server is
		// asked for the address's department, and a null answer becomes NO_DELIVERY. If there is
		// no delivery point and the flag is not set, an error is raised, which onErrorReturn turns
		// into NO_DELIVERY. Otherwise the delivery point's terminal id is used. Any lookup failure
		// also ends in NO_DELIVERY.
		return (if (postOrderData.deliveryId == null && constants.app.forbidOrderSentToStreetOutOfDelivery) api.getDepartment(
			createAddress(postOrderData.address, postOrderData.products)
		)
			.map {
				it.department ?: Constants.NO_DELIVERY
			}
		else if (postOrderData.deliveryId == null) {
			Single.error(IllegalArgumentException())
		}
		else Single.just(postOrderData.deliveryId!!.terminalID))
			.onErrorReturn { Constants.NO_DELIVERY }
			.map { deliveryId ->
				order.apply {
					// Mutates the order built above and emits that same instance.
					department = deliveryId
				}
			}
	}

	/**
	 * Loads the customer from v1 or v2, depending on the server type. Card data always comes from
	 * the v2 API.
	 */
	override fun getUser(login: String): Single<User> {
		val phone = TextHelper.formatPhoneNumber(login)

		val customer = if (constants.serverType == ServerTypes.FAST_OPERATOR_V2) {
			api2.getCustomer(phone, phone).map { it.customer }
		}
		else api.getCustomer(phone, phone)

		// Both requests run on io and are zipped. A failed card request is replaced by an empty
		// response, so the user still loads, with the default bonus. A failed customer request
		// fails the whole result.
		return customer
			.subscribeOn(Schedulers.io())
			.zipWith(
				api2.getCard(GetCardRequest(phone).toXml())
					.subscribeOn(Schedulers.io())
					.onErrorReturn { GetCardResponse() },
				BiFunction<Customer, GetCardResponse, User> { customerData, cardInfo ->
					convertCustomer(customerData, cardInfo)
				})
			.observeOn(AndroidSchedulers.mainThread())
	}

	override fun refillUserBalance(user: User, balance: Double): Single<Boolean> {
		TODO("Not yet implemented")
	}

	/**
	 * Loads the menu for the configured brand and flattens its category tree into products.
	 */
	protected open fun createProductsSingle(): Single<List<Product>> = api.getProductList(constants.brandId)
		.subscribeOn(Schedulers.io())
		.map { menu -> convertMenu(menu) }

	/**
	 * A Firebase failure yields an empty list, and groupProducts then returns the menu unchanged.
	 */
	protected open fun createGroupsSingle(): Single<List<GroupedProducts>> = firebaseDataApi.getGroupedProducts()
		.onErrorReturn { listOf() }

	/**
	 * Fetch menu list
	 * @return [Observable] with [Product] result
	 */
	override fun getProducts(): Observable<Product> {
		// The zip waits for both the menu and the groups. The menu list is copied into an
		// ArrayList because groupProducts removes and adds items in place.
		val products = createProductsSingle()

		return Single.zip(createGroupsSingle(), products, BiFunction<List<GroupedProducts>, List<Product>, List<Product>> { groupedProducts, productsList ->
			groupProducts(groupedProducts, ArrayList(productsList))
		})
			.doOnSuccess { productsList ->
				synchronized(productsCache) {
					// The cache is replaced only on success, under its lock, so a failed load
					// keeps the previous products.
					productsCache.clear()
					productsCache.addAll(productsList)
				}
			}
			.flatMapObservable { list -> Observable.fromIterable(list) }
			.observeOn(AndroidSchedulers.mainThread())
	}

	/**
	 * Fetch streets by city identifier
	 * @param cityId City identifier
	 * @return [Single] with [List] of [String]s as a result
	 */
	override fun getStreets(cityId: String): Single<List<String>> = api.getStreets(cityId)
		.subscribeOn(Schedulers.io())
		.map { streetsResponse -> convertStreets(streetsResponse) }
		.observeOn(AndroidSchedulers.mainThread())

	/**
	 * Request server of previous orders from customer
	 * @param login Customer's phone
	 * @return [Single] of [List] of [MyOrdersParentModel] as a result
	 */
	override fun getMyOrders(login: String): Single<List<MyOrdersParentModel>> {
		val phone = TextHelper.formatPhoneNumber(login)
		val orders = api.getOrders(phone)

		// A snapshot is taken under the lock, so a concurrent refresh cannot change the list while
		// orders are converted. An empty cache triggers a full getProducts load, which refills the
		// cache as a side effect.
		val cached: MutableList<Product> = synchronized(productsCache) { ArrayList(productsCache) }
		val products = if (cached.isNotEmpty()) Single.just(cached) else getProducts().toList()

		return Single.zip(orders, products, BiFunction<Orders, List<Product>, List<MyOrdersParentModel>> { orders, products ->
			convertOrders(orders, products)
		})
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
	}

	/**
	 * Create new user or modify existing data
	 * @param user [User] instance with new data
	 * @return [Single] with success [Boolean] as a result of method
	 */
	@SuppressLint("SimpleDateFormat")
	override fun createUser(user: User, city: String): Single<Boolean> {
		// Mutates the given user before sending it: the phone is formatted and the birth date is
		// rewritten from yyyy-MM-dd to dd.MM.yyyy. For example, "1990-05-17" becomes "17.05.1990".
		val dbo = user.dbo

		user.phone = TextHelper.formatPhoneNumber(user.phone)

		try {
			// One lock on dateFormat covers both formatters, the same lock convertCustomer takes.
			user.dbo = synchronized(dateFormat) { fastOperatorDateFormat.format(dateFormat.parse(dbo)!!) }
		}
		catch (e: ParseException) {
			// An unparseable birth date is sent as an empty string instead of failing the request.
			user.dbo = ""
		}

		// The v2 API answers with a response object whose code field carries the result. The v1
		// API returns the Boolean directly.
		return if (constants.serverType == ServerTypes.FAST_OPERATOR_V2) api2.createCustomer(createCustomerRequest(user, city))
			.subscribeOn(Schedulers.io())
			.map { code -> code.code }
			.observeOn(AndroidSchedulers.mainThread())
		else api.createCustomer(createCustomerRequest(user, city))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
	}

	override fun createReservation(pointId: String,
	                               tableId: String,
	                               duration: Long,
	                               guestsCount: Int,
	                               reservationDate: Long,
	                               user: User,
	                               comment: String): Single<Boolean> {
		TODO("not implemented")
	}

	/**
	 * Any successful department lookup counts as available, whatever department comes back. An
	 * error reaches the subscriber.
	 */
	override fun isAddressAvailable(user: User, address: IikoAddress): Single<Boolean> = api
		.getDepartment(createAddress(address, listOf()))
		.map { true }

	/**
	 * Returns the unsubscribed Single from createOrder, typed as Any.
	 */
	override fun createOrderForReserveServer(postOrderData: PostOrderData): Any = createOrder(postOrderData)

	/**
	 * A null address becomes an empty string instead of an address parameter.
	 */
	protected open fun createAddress(address: IikoAddress?, products: List<Product>): String = address?.let { IFastOperatorApi.createAddress(it, products) } ?: ""

	@SuppressLint("SimpleDateFormat")
	protected open fun convertOrders(orders: Orders, products: List<Product>): List<MyOrdersParentModel> {
		val result = mutableListOf<MyOrdersParentModel>()

		val format = SimpleDateFormat("dd.MM.yyyy HH:mm:ss")

		// For each order, the menu is flattened: grouped products are replaced by their variants,
		// so an ordered variant can still be found by its own id.
		orders.orders.forEach { order ->
			val productsOrders = mutableListOf<Product>()

			products.forEach { product ->
				when {
					product.productVariants.isNotEmpty() -> productsOrders.addAll(
						product.productVariants
					)
					else                                 -> productsOrders.add(product)
				}
			}

			// Only lines with a positive price are kept, and a non-numeric price counts as 0. An
			// order whose products list is null produces no entry in the result.
			order.products?.filter { (it.price.toDoubleOrNull() ?: 0.0) > 0 }?.map { productOrder ->

				val rawProduct = productsOrders.find { it.id == productOrder.code } ?: Product().apply { id = "" }

				val product = Product(rawProduct).apply {
					id = productOrder.code
					// The quantity is parsed as a double and truncated. For example, "2.0" gives 2
					// and "1.5" gives 1.
					amount = (productOrder.qty.toDoubleOrNull() ?: 0.0).toInt()
					name = productOrder.name
					productPrice = productOrder.price.toDoubleOrNull() ?: 0.0
					// Modifier amounts taken from the menu are reset to 0, so only the modifiers
					// that were actually ordered carry amounts.
					this.modifiers.forEach { it.amount = 0 }
					this.groupModifiers.forEach { groupModifier ->
						groupModifier.modifiers.forEach { modifier ->
							modifier.amount = 0
						}
					}
				}

				// Each ordered modifier either sets the amount of a matching group modifier or, if
				// no group holds it, is appended to the plain modifiers.
				productOrder.modificators?.forEach { modificatorOrder ->

					val modificator = ProductModifier(
						modifierId = modificatorOrder.code,
						name = modificatorOrder.name,
						price = modificatorOrder.price.toDouble()
					).apply {
						amount = (modificatorOrder.qty.toDoubleOrNull() ?: 0.0).toInt()
					}

					var found = false

					// Only the first group holding this modifier gets its amount
					product.groupModifiers.forEach { group ->
						if (found) return@forEach

						group.modifiers.find { groupModifier ->
							groupModifier.modifierId == modificator.modifierId
						}?.apply {
							amount = modificator.amount
							found = true
						}
					}

					if (!found) {
						product.modifiers.add(modificator)
					}
				}

				product
			}?.apply orderProducts@{
				// The date stays 0 when dateCreate does not match dd.MM.yyyy HH:mm:ss.
				var date = 0L

				try {
					date = format.parse(order.dateCreate)?.time ?: 0
				}
				catch (e: ParseException) {
					e.printStackTrace()
				}

				result.add(MyOrdersParentModel().apply {
					this.date = date
					this.price = order.totalClearAmount.toDouble()
					productList = this@orderProducts
					this.status = convertStatus(order)
				})
			}
		}

		return result
	}

	protected open fun convertStreets(streets: Streets): List<String> {
		return streets.streets.map { street -> street.name }
	}

	protected open fun convertMenu(menu: Menu): List<Product> {
		// The menu path is required; a null path throws. The path is normalised to end with a
		// slash, so "img" plus picture "a.png" gives "img/a.png".
		val path = (menu.path ?: throw NullPointerException()).run {
			if (parts.endsWith("/")) parts else "$parts/"
		}

		// Two recursive passes follow. The first indexes every category by code; the second emits
		// the items. If codes repeat, the last category indexed supplies the name.
		val nodeArray = ArrayMap<String, Category>()
		val categories = ArrayList<Product>()

		// Indexes every category of the tree by its code
		fun createInfoNodesIndex(nodes: List<Category>?) {
			nodes?.forEach { category ->
				nodeArray[category.code] = category
				createInfoNodesIndex(category.categories)
			}
		}

		// Turns the products of every category into menu items with full image paths
		fun createImagePathNode(nodes: List<Category>?) {
			nodes?.forEach { category ->
				category.items?.forEach { item ->
					categories.add(Product().apply {
						id = item.code
						name = item.name
						productPrice = item.price.toDouble()
						categoryId = category.code
						categoryName = nodeArray[category.code]?.name ?: category.name
						photo = path + item.codePicture
					})
				}
				createImagePathNode(category.categories)
			}
		}

		// The index must be complete before the item pass, which looks category names up in it.
		createInfoNodesIndex(menu.categories)

		// Items are emitted depth-first: each category's own items come before those of its
		// subcategories.
		createImagePathNode(menu.categories)

		return categories
	}

	protected open fun convertCustomer(customer: Customer, card: GetCardResponse): User {
		// Converts the server birth date from dd.MM.yyyy to yyyy-MM-dd under the shared lock. An
		// empty date stays empty.
		val birthday = if (customer.dateOfBirth.isNotEmpty()) synchronized(dateFormat) { dateFormat.format(fastOperatorDateFormat.parse(
			customer.dateOfBirth
		)!!) }
		else ""

		// The full name is read as last name, then first name. "A B" gives first name B and last
		// name A. A single word becomes the first name, with an empty last name.
		val name = customer.fio.split(" ")

		val firstName = when {
			name.size > 1      -> name[1]
			name.isNotEmpty()  -> name[0]
			else               -> ""
		}

		val secondName = if (name.size > 1) name[0] else ""

		return User().apply {
			id = customer.code
			phone = customer.login
			this.firstName = firstName
			lastName = secondName
			dbo = birthday
			// Without card data the bonus defaults to "0.0".
			bonus = card.balance ?: "0.0"
		}
	}

	/**
	 * Builds the customer XML sent by createUser. Each value is escaped for a double-quoted
	 * attribute, and the address holds only the city.
	 */
	protected open fun createCustomerRequest(user: User, city: String): String {
		// The last name is followed by a space, so FIO reads "Last First", the same order that
		// convertCustomer splits.
		val lastName = if (user.lastName.isNullOrEmpty()) "" else user.lastName + " "
		return """<Customer 
                        Login ="${escapeXml(user.phone)}"
                        Pwd = ""
                        DateOfBirth="${escapeXml(user.dbo)}"
                        FIO = "${escapeXml(lastName)}${escapeXml(user.firstName)}"
                        PersonType = "физ">
                    <Addresses>
                        <Address
                            CityName = "${escapeXml(city)}"
                            StationName = ""
                            StreetName = ""
                            House = ""
                            Corpus = ""
                            Building = ""
                            Flat = ""
                            Porch = ""
                            Floor = ""
                            DoorCode = ""
                            Room = ""
                            Office = ""
                            Remark =""/>
                    </Addresses>
                    <Phones>
                        <Phone Number = "${escapeXml(user.phone)}" Remark =""/>
                    </Phones>
                </Customer>"""
	}

	// Escapes a value for use inside a double-quoted XML attribute
	private fun escapeXml(value: String?): String = value.toString()
		.replace("&", "&amp;")
		.replace("<", "&lt;")
		.replace(">", "&gt;")
		.replace("\"", "&quot;")

	/**
	 * Maps the server's state code to a status label. Several codes share one label, and an
	 * unlisted code falls back to the server's own state text.
	 */
	protected open fun convertStatus(order: Order): String = when (order.stateCode) {
		"1" -> "NEW"
		"2" -> "ACCEPTED"
		"3" -> "ORDERING"
		"4" -> "CLOSED"
		"6" -> "CANCELLED"
		"7" -> "AWAITING DELIVERY"
		"8" -> "WAITING FOR PAY"
		"9" -> "UNCONFIRMED"
		"10" -> "CHECKOUT"
		"12" -> "UNCONFIRMED"
		"13" -> "IN PROGRESS"
		"15" -> "ON_WAY"
		"18" -> "READY"
		"19" -> "READY"
		"-2" -> "CANCELLED"
		else -> order.state
	}

	/**
	 * Merges the products listed in each Firebase group into a single group product. The found
	 * products move out of the flat list and into the group's variants.
	 */
	protected open fun groupProducts(groupedProducts: List<GroupedProducts>, products: MutableList<Product>): List<Product> {
		// With no groups, the list is returned as is.
		if (groupedProducts.isEmpty()) return products

		groupedProducts.forEach { item ->
			val group = Product().apply {
				name = item.name
			}

			// Ids are visited in the group's order. Only the first listed id, and only if it is
			// found, supplies the group's category, photo, price and id.
			for (i in item.products.indices) {
				products.find { product ->
					product.id == item.products[i]
				}?.let { productFound ->

					if (i == 0) {
						group.categoryId = productFound.categoryId
						group.categoryName = productFound.categoryName
						group.photo = productFound.photo
						// The "g" prefix keeps the group's id distinct from the id of the product
						// it was copied from.
						group.id = "g" + productFound.id
						group.productPrice = productFound.price
					}

					if (group.description.isNullOrEmpty()) {
						group.description = productFound.description
					}

					// Each of the product's group modifiers is replaced by a copy carrying the
					// Firebase min, max and order when the group defines a matching groupId.
					// Otherwise it is kept unchanged. The result is then sorted by order.
					val modifiers = mutableListOf<ProductGroupModifier>().apply {
						productFound.groupModifiers.forEach { modifier ->
							item.modificators?.find { modificator ->
								modificator.groupId == modifier.modifierId
							}?.run {
								add(ProductGroupModifier(
									modifierId = modifier.modifierId,
									name = modifier.name,
									minAmount = this.minAmount,
									maxAmount = this.maxAmount,
									required = modifier.required,
									order = this.order,
									modifiers = modifier.modifiers
								))
							} ?: add(modifier)
						}
					}

					productFound.groupModifiers.clear()
					productFound.groupModifiers.addAll(modifiers.sortedBy { it.order })

					group.productVariants.add(productFound)

					// The product is removed from the flat list, so a later group cannot claim it
					// again. convertOrders finds it through productVariants.
					products.remove(productFound)
				}
			}

			// A group is added only if at least one of its products was found.
			if (!group.productVariants.isNullOrEmpty()) {
				products.add(group)
			}
		}

		return products
	}

	companion object {
		const val PROPS_NAME = "AltName"
	}
}
