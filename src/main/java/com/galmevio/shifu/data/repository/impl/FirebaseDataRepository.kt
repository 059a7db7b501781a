/*
 * Serves app data from a Firebase admin API, and above all builds the product catalogue for the
 * current spot. getProducts waits for constants, products and categories, then hands them to
 * groupProducts, which turns the raw Firebase maps into Product objects. groupProducts picks names
 * by language, converts prices and drops products that have no category name. It also refills the
 * shared categoriesDrawable map on the constants object, so every catalogue load replaces the
 * icons left by the previous one. postOrder answers locally and makes no network call.
 */
package com.galmevio.shifu.data.repository.impl

import android.annotation.SuppressLint

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.data.entities.Table
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.IFirebaseAdminApi
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities.FirebaseCategory
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities.FirebaseProduct
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3

import java.util.Locale

open class FirebaseDataRepository : IDataRepository {

    override fun getStreets(cityId: String): Single<List<String>> {
        return Single.just(mutableListOf())
    }

    override fun createOrderForReserveServer(postOrderData: PostOrderData): Any {
        return ""
    }

    /**
     * Resolved from the Kodein container when the object is built, so the bindings must exist
     * before any instance is created. constants is a stream, not a value.
     */
    protected val constants: Flowable<Constants> = KodeinX.kodein.instance()
    protected val preferencesManager: IPreferencesManager = KodeinX.kodein.instance()
    protected val firebaseAdminApi: IFirebaseAdminApi = KodeinX.kodein.instance()

    override fun getProducts(): Observable<Product> {
        val products = firebaseAdminApi.getProducts().toFlowable()
        val categories = firebaseAdminApi.getCategories().toFlowable()

        // zip pairs the n-th item of each source, so a list is built only once all three have
        // emitted. The list is then split into single Product items, which are delivered on the
        // Android main thread.
        return Flowable.zip(constants, products, categories, Function3 { constants: Constants, firebaseProducts: Map<String, FirebaseProduct>, firebaseCategories: Map<String, FirebaseCategory> ->
            return@Function3 groupProducts(constants, firebaseProducts, firebaseCategories)
        }).toObservable().flatMap { products ->
            Observable.fromIterable(products)
        }.observeOn(AndroidSchedulers.mainThread())
    }

    override fun isUserExists(login: String): Single<Boolean> {
        return firebaseAdminApi.isUserExists(login)
    }

    override fun getUser(login: String): Single<User> {
        return firebaseAdminApi.getUser(login)
    }

    override fun refillUserBalance(user: User, balance: Double): Single<Boolean> {
        TODO("Not yet implemented")
    }

    override fun createUser(user: User, city: String): Single<Boolean> {
        return firebaseAdminApi.addUser(user, city)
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
        TODO("not implemented")
    }

    override fun updateUser(user: User, city: String): Single<Boolean> {
        // Updating calls the same addUser path as creation.
        return createUser(user, city)
    }

    override fun getLoyaltyLevelsForUser(login: String): Single<List<BonusLevel>> {
        TODO("not implemented")
    }

    override fun isAddressAvailable(user: User, address: Address): Single<Boolean> {
        TODO("Not yet implemented")
    }

    override fun getAvailableTables(
            pointId: String,
            duration: Long,
            guestsCount: Int,
            reservationDate: Long
    ): Single<List<Table>> {
        TODO("not implemented")
    }

    override fun postOrder(postOrderData: PostOrderData): Single<PostOrderResponse> {
        // The response is made on the device: status is always true, orderId is the current time
        // in milliseconds as text, and sum echoes the order's money.
        val response = PostOrderResponse().apply {
            status = true
            orderId = System.currentTimeMillis().toString()
            sum = postOrderData.money
        }

        return Single.just(response)
    }

    override fun getMyOrders(login: String): Single<List<MyOrdersParentModel>> {
        return Single.error(UnsupportedOperationException())
    }

    @SuppressLint("DefaultLocale")
    private fun groupProducts(
            constants: Constants,
            productsMap: Map<String, FirebaseProduct>,
            categoriesMap: Map<String, FirebaseCategory>
    ): List<Product> {

        // Lowercased so it can match the language keys of the name maps; the server's default
        // language is the second choice.
        val defaultLanguage = Locale.getDefault().language.toLowerCase()
        val fromServerLanguage = constants.defaultLanguage

        AppLogger.log("Phone language : $defaultLanguage")
        AppLogger.log("Default language : $fromServerLanguage")

        // Cleared first so that icons of removed categories do not survive; the map is keyed by
        // category id.
        constants.categoriesDrawable.clear()
        categoriesMap.forEach { (key, category) ->
            constants.categoriesDrawable[key] = category.icon
        }

        // Keep only products that are visible at the current spot
        val products = productsMap.filter { (_, product) ->
            product.spots?.find { spot ->
                spot.spotId == constants.currentSpotId
            }?.visible == "1"
        }

        return products.map { (productId: String, firebaseProduct: FirebaseProduct) ->

            val product = Product()

            product.id = productId
            product.photo = firebaseProduct.photo
            product.categoryId = firebaseProduct.menuCategoryId
            // A product without an order value gets Int.MAX_VALUE, so it sorts after every ordered
            // product.
            product.orderSort = firebaseProduct.order?.toInt() ?: Int.MAX_VALUE

            // Lookup order: phone language, then server default, then the first value in the map's
            // iteration order, then "". Example: names {"en":"Tea","ru":"Chai"} with phone "de"
            // and server "ru" give "Chai".
            val name = firebaseProduct.name[defaultLanguage]
                    ?: firebaseProduct.name[fromServerLanguage] ?: if (firebaseProduct.name.isNotEmpty()) {
                        firebaseProduct.name.values.elementAt(0)
                    } else {
                        ""
                    }
            product.name = name

            // Holds at most one entry: the phone-language text, or else the first available one.
            // Unlike the name, the server default language is not tried here.
            val description = arrayListOf<String>()

            firebaseProduct.description?.let {
                it[defaultLanguage]?.let { discription ->
                    description.add(discription)
                }
            }

            if (description.isEmpty()) {
                firebaseProduct.description?.let { descriptions ->
                    if (descriptions.isNotEmpty()) {
                        description.add(descriptions.values.elementAt(0))
                    }
                }
            }
            product.description = description

            val price = firebaseProduct.spots?.find { spot -> spot.spotId == constants.currentSpotId }?.price
                    ?: "0"
            product.productPrice = price.toDouble().div(100)

            // If the category id is missing from categoriesMap, no name is set here, and the final
            // filter removes products whose categoryName is null.
            categoriesMap[firebaseProduct.menuCategoryId]?.let { category ->
                product.categoryName = category.name[defaultLanguage]
                        ?: category.name[fromServerLanguage] ?: if (category.name.isNotEmpty()) {
                            category.name.values.elementAt(0)
                        } else {
                            ""
                        }


                // A category hidden at the current spot clears the product's categoryId but keeps
                // the product. If the category has no entry for the spot, nothing changes.
                category.spots?.find { spot -> spot.spotId == constants.currentSpotId }?.let { spot ->
                    if (spot.visible != "1") {
                        product.categoryId = null
                    }
                }
            }
            product
        }.filter { product ->
            product.categoryName != null
        }
    }
}
