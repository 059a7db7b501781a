/*
 * Wraps the iiko network client singleton behind APIIikoInterface, forwarding each call to
 * ClientIiko.getInstance().apiIiko with the same arguments. Many methods also subscribe on the io
 * scheduler and deliver results on the Android main thread, while the rest return the client's
 * stream untouched. getProductListIiko is the one method that reshapes data: it filters the raw
 * product list by delivery terminal and by settings in Constants.instance, then maps each
 * remaining entry to an app Product. The class keeps no state of its own, so calls need no
 * particular order.
 */
package com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.impl

import com.galmevio.shifu.data.net.api.iikoAPI.ClientIiko
import com.galmevio.shifu.data.net.api.iikoAPI.entities.CalculateCheckInResponse
import com.galmevio.shifu.data.net.api.iikoAPI.entities.DeliveryRestriction
import com.galmevio.shifu.data.net.api.iikoAPI.entities.IikoOrder
import com.galmevio.shifu.data.net.api.iikoAPI.entities.Program
import com.galmevio.shifu.data.net.api.iikoAPI.entities.RefillBalanceRequest
import com.galmevio.shifu.data.net.api.iikoAPI.entities.ResponseCheckOrderToIiko
import com.galmevio.shifu.data.net.api.iikoAPI.entities.StopList
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.APIIikoInterface
import com.galmevio.shifu.domain.model.iiko.pojo.CreateOrUpdateUserIiko.CreateOrUpdateUserIiko
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.AddOrderToIiko
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.DeliveryId
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductListIiko
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductsIiko
import com.galmevio.shifu.domain.model.iiko.pojo.ResponceIikoHistoryOrdersUser.IikoHistoryOrdersUser
import com.galmevio.shifu.domain.model.iiko.pojo.ResponcePostOrderToIiko.ResponceAddOrderToIiko
import com.galmevio.shifu.domain.model.iiko.pojo.ResponceUser.ResponseUserIiko
import com.galmevio.shifu.domain.model.iiko.pojo.StreetsIiko.StreetsIiko
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.ProductModifier
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Holds no fields; every method looks up ClientIiko.getInstance() again at call time.
 */
class APIIikoObservers : APIIikoInterface {

    /**
     * The request runs on the io pool and results arrive on the main thread, so subscribers may
     * update views directly but must not block the main thread waiting for them.
     */
    override fun getStreetsListIikoObservable(
        access_token: String,
        organization: String,
        city: String
    ): Single<List<StreetsIiko>> =
        ClientIiko.getInstance().apiIiko.getStreetsListIikoObservable(
            access_token, organization, city
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun postOrderToIikoObservable(
        addOrderToIiko: AddOrderToIiko,
        access_token: String,
        request_timeout: String
    ): Observable<ResponceAddOrderToIiko> =
        ClientIiko.getInstance().apiIiko.postOrderToIikoObservable(
            addOrderToIiko,
            access_token,
            request_timeout
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * No schedulers are added here, so threading is left to the subscriber or to the client's own
     * stream.
     */
    override fun postOrder(
        token: String,
        order: IikoOrder
    ): Observable<ResponceAddOrderToIiko> =
        ClientIiko.getInstance().apiIiko.postOrder(token, order)

    override fun getUserIikoObservable(
        access_token: String,
        organization: String,
        phone: String
    ): Observable<ResponseUserIiko> =
        ClientIiko.getInstance().apiIiko.getUserIikoObservable(access_token, organization, phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun createOrUpdateUserObservable(
        rp: CreateOrUpdateUserIiko,
        access_token: String,
        organization: String
    ): Single<String> =
        ClientIiko.getInstance().apiIiko.createOrUpdateUserObservable(rp, access_token, organization)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun getIikoHistoryOrdersUserObservable(
        access_token: String,
        organization: String,
        phone: String
    ): Observable<IikoHistoryOrdersUser> =
        ClientIiko.getInstance().apiIiko.getIikoHistoryOrdersUserObservable(
            access_token,
            organization,
            phone
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Returns the unfiltered nomenclature with no schedulers attached, unlike getProductListIiko,
     * which builds on the same call.
     */
    override fun getProductListIikoObservable(
        org_id: String, access_token: String
    ): Observable<ProductsIiko> =
        ClientIiko.getInstance().apiIiko.getProductListIikoObservable(org_id, access_token)

    /**
     * Emits one Product per catalog entry that passes every filter; an error anywhere in the
     * mapping fails the whole stream.
     */
    override fun getProductListIiko(
        access_token: String, cityPoints: ArrayList<DeliveryId>, org_id: String
    ): Observable<Product> {
        // Collects the terminal IDs eagerly with blockingGet on the calling thread, before any
        // subscription. An empty cityPoints gives an empty list, so no product is excluded by
        // terminal and no per-terminal price is applied.
        val mCityPoints = Observable.fromIterable(cityPoints)
            .map { deliveryIdItem -> deliveryIdItem.terminalID }.toList().blockingGet()
        return ClientIiko.getInstance().apiIiko.getProductListIikoObservable(org_id, access_token)
            .flatMap { productsIiko ->
                Observable.fromIterable(productsIiko.products)
                    .filter { productListIiko ->
                        val prohibitedTerminals = Observable.fromIterable(productListIiko.prohibitedToSaleOn)
                            .map { it.terminalId }.toList().blockingGet()
                        // Keeps a product only if none of the city's terminals forbids it; for
                        // example, terminals [A, B] with prohibitedToSaleOn [B] drops it.
                        mCityPoints.none { prohibitedTerminals.contains(it) }
                    }
                    .filter {
                        // Drops products whose parent group is listed as a hidden category.
                        !Constants.instance.hiddenCategories.contains(it.parentGroup)
                    }
                    .filter {
                        // Drops products whose id is listed as hidden.
                        !Constants.instance.hiddenProducts.contains(it.id)
                    }
                    .filter {
                        // With removeProductsWithModifiers on, only products with null or empty
                        // groupModifiers survive; with it off, every product passes this filter.
                        !Constants.instance.removeProductsWithModifiers ||
                                (it.groupModifiers?.isEmpty() ?: true)
                    }
                    .map { productListIiko: ProductListIiko ->
                        val product = Product()
                        // Each modifier's name and price come from the product in the same
                        // response whose id equals modifierId. If none is found, the name is ""
                        // and the price is 0.0.
                        productListIiko.modifiers?.forEach { item ->
                            val modifier =
                                productsIiko.products.firstOrNull {
                                    // Linear search over all products for every modifier.
                                    it.id == item.modifierId }
                            product.modifiers.add(
                                ProductModifier(
                                    item,
                                    modifier?.let { it.name.toString() } ?: "",
                                    modifier?.price ?: 0.0
                                )
                            )
                        }
                        // A null name throws here and errors the stream.
                        product.name = productListIiko.name!!
                        // A weight of 0.25 becomes 250.0, and a null weight becomes 0.0.
                        product.weight = (productListIiko?.weight ?: 0.0) * 1000 // Плохой способ...
                        product.idProduct = productListIiko.id
                        // Uses the last image's URL when images exist, otherwise a fixed
                        // placeholder image URL.
                        product.photo =
                            if (productListIiko.images.isNullOrEmpty()) "https://upload.wikimedia.org/wikipedia/commons/a/ac/No_image_available.svg"
                            else productListIiko.images?.last()?.imageUrl
                        product.spots = 1
                        // Base price, which the terminal-specific step below may act on.
                        product.price = productListIiko.price
                        if (!productListIiko.differentPricesOn.isNullOrEmpty())
                            // forEach subscribes synchronously, so each price entry for one of the
                            // city's terminals is passed to DifferentPriceConsumer(product) before
                            // the product is emitted.
                            Observable.fromIterable(productListIiko.differentPricesOn)
                                .filter {
                                    mCityPoints.contains(it.terminalId)
                                }.forEach(DifferentPriceConsumer(product))
                        //Для синхронизации порядка групп
                        if (!productListIiko.parentGroup.isNullOrEmpty()) {
                            // blockingFirst throws NoSuchElementException if no group has this id,
                            // which fails the stream; the group list is searched again below for
                            // the order.
                            product.categoryName = Observable.fromIterable(productsIiko.groups)
                                .filter { it.id == productListIiko.parentGroup }
                                .blockingFirst().name
                            // Category id and order are set only when parentGroup is non-empty and
                            // otherwise keep Product's defaults.
                            product.categoryId = productListIiko.parentGroup
                            product.order =
                                Observable.fromIterable(productsIiko.groups)
                                    .filter { it.id == productListIiko.parentGroup }
                                    .blockingFirst().order
                        }

                        // The description is always a one-element list, holding "" when the source
                        // text is null or empty.
                        product.description =
                            if (productListIiko.description.isNullOrEmpty()) {
                                arrayListOf("")
                            } else {
                                arrayListOf(productListIiko.description!!)
                            }
                        // A null order throws here as well.
                        product.orderSort = productListIiko.order!!
                        product
                    }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same scheduler pattern as the other token-bound calls, returning the token as an Observable.
     */
    override fun getIikoGetUserTokenObservable(
        user_id: String,
        user_secret: String
    ): Observable<String> =
        ClientIiko.getInstance().apiIiko.getIikoGetUserTokenObservable(user_id, user_secret)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Token fetch without schedulers, returned as a Single.
     */
    override fun getToken(
        userId: String, userSecret: String
    ): Single<String> =
        ClientIiko.getInstance().apiIiko.getToken(userId, userSecret)

    /**
     * Order validation runs on io and is delivered on the main thread.
     */
    override fun checkOrder(
        token: String, order: IikoOrder
    ): Single<ResponseCheckOrderToIiko> =
        ClientIiko.getInstance().apiIiko.checkOrder(token, order)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The result type is Any, so callers only learn success or failure; no schedulers are added.
     */
    override fun refillBalance(token: String, request: RefillBalanceRequest): Single<Any> =
        ClientIiko.getInstance().apiIiko.refillBalance(token, request)

    /**
     * Forwarded with the caller's threading, like the stop list, programs and check-in calls
     * below.
     */
    override fun getDeliveryRestriction(token: String, organization: String): Single<DeliveryRestriction> =
        ClientIiko.getInstance().apiIiko.getDeliveryRestriction(token, organization)

    override fun getDeliveryStopList(
        token: String,
        organization: String
    ): Single<StopList.Response> =
        ClientIiko.getInstance().apiIiko.getDeliveryStopList(token, organization)

    override fun getPrograms(
        token: String,
        organization: String
    ): Single<List<Program>> =
        ClientIiko.getInstance().apiIiko.getPrograms(token, organization)

    override fun calculateCheckIn(token: String, order: IikoOrder): Single<CalculateCheckInResponse> =
        ClientIiko.getInstance().apiIiko.calculateCheckIn(token, order)
}
