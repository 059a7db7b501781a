/*
 * Builds the product catalogue and sends orders through the RKeeper API, using the user data,
 * constants and preferences inherited from FirebaseDataRepository. getProducts requests products,
 * categories, prices, modifier schemes and modifiers in parallel and zips them into a list of
 * Product objects. Each object gets its price, active category and modifier group, and the list is
 * emitted item by item on the main thread. postOrder creates an order and then looks up a license
 * id through UcsApi. It then saves the order's dishes under the created order's guid. The shared
 * preferencesManager supplies the instance guid and a sequence number, and that number is
 * incremented after each successful save.
 */
package com.galmevio.shifu.data.repository.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.rkeeper.RKeeperApi
import com.galmevio.shifu.data.net.api.rkeeper.UcsApi
import com.galmevio.shifu.data.net.api.rkeeper.pojo.MenuResponse
import com.galmevio.shifu.data.net.api.rkeeper.pojo.ModifiersResponse
import com.galmevio.shifu.data.net.api.rkeeper.pojo.ModifiersShamesResponse
import com.galmevio.shifu.data.net.api.rkeeper.pojo.PricesResponse
import com.galmevio.shifu.data.net.api.rkeeper.pojo.RkQuery
import com.galmevio.shifu.data.net.api.rkeeper.pojo.RkQueryCmdCreateOrder
import com.galmevio.shifu.data.net.api.rkeeper.pojo.RkQueryCmdSaveOrder
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier
import com.galmevio.shifu.domain.model.shifu.ProductModifier
import com.galmevio.shifu.view.utils.TextHelper

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class RKeeperDataRepository: FirebaseDataRepository() {

    //region DI
    protected open val api: RKeeperApi = KodeinX.kodein.instance()
    /**
     * Used only in postOrder, to get the license id that saveOrder needs.
     */
    protected open val ucsApi: UcsApi = KodeinX.kodein.instance()
    //endregion

    override fun getProducts(): Observable<Product> {

        // Each request is subscribed on io, so the zip function runs on an io thread; the
        // resulting products are delivered on the main thread.
        val menuSingle: Single<MenuResponse> = api.getProducts().subscribeOn(Schedulers.io())

        val categoriesSingle: Single<MenuResponse> = api.getCategories().subscribeOn(Schedulers.io())
        val pricesSingle: Single<PricesResponse> = api.getPrices().subscribeOn(Schedulers.io())
        val ModifiersShamesSingle: Single<ModifiersShamesResponse> = api.getModifiersShames().subscribeOn(Schedulers.io())
        val modifiersSingle: Single<ModifiersResponse> = api.getModifiers().subscribeOn(Schedulers.io())



        // Zip waits for all five responses; if any request fails, the whole Single fails and no
        // products are emitted.
        val preProductsSingle: Single<List<Product>> = Single.zip(
            menuSingle,
            categoriesSingle,
            pricesSingle,
            ModifiersShamesSingle,
            modifiersSingle,
            io.reactivex.functions.Function5 { products: MenuResponse, categories: MenuResponse,
                                               prices: PricesResponse,
                                               modifiersShames: ModifiersShamesResponse,
                                               modifiers: ModifiersResponse ->

                val productsItems: List<MenuResponse.MenuItem> = products.data?.items ?: emptyList()
                // A response without data becomes an empty list, so the zip function works on
                // empty input instead of nulls.
                val categoriesItems: List<MenuResponse.MenuItem> = categories.data?.items ?: emptyList()
                val pricesItems: List<PricesResponse.PriceItem> = prices.data?.items ?: emptyList()
                val modifiersShamesItems: List<ModifiersShamesResponse.MenuItem> = modifiersShames.data?.items ?: emptyList()
                val modifiersItems: List<ModifiersResponse.MenuItem> = modifiers.data?.items ?: emptyList()

                // Prices are stored in hundredths
                fun getPrice(productId: String): Double {
                    // Only the price entry of species psDish counts, and its value is divided by
                    // 100, so 15000 becomes 150.0. An id with no such entry gets 0.0, and products
                    // with that price are dropped by the price filter at the end.
                    return pricesItems.firstOrNull { it.objectId == productId && it.species == "psDish" }
                        ?.value?.toDouble()?.div(100) ?: 0.0
                }

                // A category counts only if it and all of its parents are active
                fun getCategory(categoryId: String?): String? {
                    // The check recurses up the parent chain until it reaches parent "0", and the
                    // result is the name of the requested category, not its root. An unknown id,
                    // or any inactive ancestor, gives null.
                    return categoriesItems.firstOrNull { it.ident == categoryId }?.takeIf {
                        it.status == "rsActive" && (it.parent == "0" || getCategory(it.parent) != null)
                    }?.name
                }

                // Items with ident "0" or a status other than rsActive are skipped before mapping.
                Observable.fromIterable(productsItems)
                    .filter { it.ident != "0" }
                    .filter { it.status == "rsActive" }
                    .flatMap {
                        // Each item is mapped on its own io subscription and flatMap merges the
                        // results, so the product order in the final list can differ from the menu
                        // order.
                        Observable.just(it).subscribeOn(Schedulers.io())
                            .map { item ->
                                Product().apply {
                                    // ident and name must be present: a null throws here and fails
                                    // the whole zip, so no products are returned.
                                    id = item.ident!!
                                    name = item.name!!
                                    price = getPrice(id)
                                    categoryId = item.mainParentIdent
                                    // A null category name, from a missing or inactive category
                                    // chain, removes the product in the later filter.
                                    categoryName = getCategory(categoryId)
                                    description = item.comment?.let { arrayListOf(it) }
                                    // Only the first path of a semicolon-separated list is used
                                    // for the photo URL.
                                    photo = item.largeImagePath?.let { "http://media.example/photo/rkeeper/" + it.split(";").first() }

                                    // A scheme of "0" means no modifiers, and otherwise only the
                                    // first matching scheme is used. Its modifiers are those whose
                                    // parent is the scheme's modiGroup, and each modifier is
                                    // priced with the same getPrice lookup.
                                    if (item.modiScheme != "0") {
                                        modifiersShamesItems.firstOrNull { it.modiScheme == item.modiScheme }?.let { modiShame ->
                                            val modifiersGroup = ProductGroupModifier(
                                                modiShame.ident!!,
                                                modiShame.readOnlyName!!,
                                                modiShame.downLimit?.toIntOrNull() ?: 0,
                                                modiShame.upLimit?.toIntOrNull() ?: 0,
                                                false,
                                                0,
                                                modifiersItems.filter { it.parent == modiShame.modiGroup }.map { modi ->
                                                    ProductModifier(
                                                        modi.ident!!,
                                                        "",
                                                        modi.name!!,
                                                        getPrice(modi.ident),
                                                        0,
                                                        0,
                                                        1,
                                                        0,
                                                        false,
                                                        false
                                                    )
                                                }.toMutableList()
                                            )
                                            // A scheme whose group yields no modifiers is not
                                            // attached, so groupModifiers never holds an empty
                                            // group from this code.
                                            if (modifiersGroup.modifiers.isNotEmpty()) groupModifiers.add(modifiersGroup)
                                        }
                                    }
                                }
                            }
                    }
                    .filter { it.categoryId != null && it.categoryName != null }
                    .filter { it.price > 0.0 }
                    .toList().blockingGet()
            }
        )
        // The list is built on io and handed to the main thread, then flattened so callers receive
        // products one at a time.
        return preProductsSingle.observeOn(AndroidSchedulers.mainThread()).flatMapObservable { Observable.fromIterable(it) }
    }

    override fun createOrderForReserveServer(postOrderData: PostOrderData): Any {
        TODO("Not yet implemented")
    }

    override fun postOrder(postOrderData: PostOrderData): Single<PostOrderResponse> {

        // The name is the first name and the formatted phone, followed by ", city street home"
        // only when an address is present.
        val orderName = postOrderData.user.firstName + ", " + TextHelper.formatPhoneNumber(postOrderData.user.phone) + (postOrderData.address?.let { ", " + it.city + " " + it.street + " " + it.home } ?: "")
        // The created order's guid links the later saveOrder call to this order. Each dish is sent
        // with its amount multiplied by 1000. Only the first modifier group is sent, and only its
        // modifiers with a positive amount.
        return api.createOrder(RkQuery(
                RkQueryCmdCreateOrder(
                    order = RkQueryCmdCreateOrder.Order(
                        persistentComment = orderName,
                        guest = ArrayList(listOf(RkQueryCmdCreateOrder.Guest(GuestLabel = postOrderData.user.firstName)))
                    )
                )
        ))
            .subscribeOn(Schedulers.io())
            .flatMap {
                // Only the first constants emission is used; if the source completes empty,
                // firstOrError fails the order.
                constants.firstOrError()
                    .flatMap { constants ->
                        ucsApi.getLicenseIdByAnchor(UcsApi.createAnchor(constants.ucsProductGuid, constants.ucsRestCode), UcsApi.createUsr(constants.ucsUserName, constants.ucsPassword, constants.ucsToken))
                            .map { it.getValue("id") }
                            .flatMap { licenseId ->
                                api.saveOrder(RkQuery(
                                    RkQueryCmdSaveOrder(
                                        products = postOrderData.products.map { RkQueryCmdSaveOrder.Dish(id = it.id, quantity = (it.amount * 1000).toString(), modi = it.groupModifiers.getOrNull(0)?.modifiers?.filter{ it.amount > 0}?.map { RkQueryCmdSaveOrder.Modi(it.modifierId, it.amount.toString()) }) },
                                        order = RkQueryCmdSaveOrder.Order(guid = it.order!!.guid!!),
                                        licenseInfo = RkQueryCmdSaveOrder.LicenseInfo(
                                            anchor = UcsApi.createAnchor(constants.ucsProductGuid, constants.ucsRestCode),
                                            licenseToken = licenseId,
                                            licenseInstance = RkQueryCmdSaveOrder.LicenseInstance(
                                                guid = preferencesManager.instanceId,
                                                seqNumber = preferencesManager.seqNumber.toString()
                                            )
                                        )
                                    )
                                ))
                            }
                    }

            }
            .map {
                // status is true whenever the save succeeds, and sum is copied from the request
                // data rather than read from the server.
                PostOrderResponse().apply {
                    status = true
                    sum = postOrderData.money
                    // orderId comes from the save response and is null if that response has no
                    // order.
                    orderId = it.order?.orderIdent
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { preferencesManager.seqNumber++ }
    }

}
