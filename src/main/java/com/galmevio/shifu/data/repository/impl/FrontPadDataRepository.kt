/*
 * Builds an order from PostOrderData and posts it to the Panda API. createOrder turns the order
 * into a FrontPadOrderData with a prefixed phone, a delivery-time string and position-indexed
 * product maps. postOrder takes the API token from the first emitted constants value, posts the
 * order, and maps the first reply into a PostOrderResponse.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.pandaAPI.impl.PostOrderToPanda
import com.galmevio.shifu.data.net.api.pandaAPI.interfaces.IApiPanda
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse
import com.galmevio.shifu.view.utils.ConvertTime
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.TimeParser
import io.reactivex.Single

open class FrontPadDataRepository: FirebaseDataRepository() {

    private val pandaApi: IApiPanda = PostOrderToPanda()

    override fun postOrder(postOrderData: PostOrderData): Single<PostOrderResponse> {
        val data = createOrder(postOrderData)
        // firstOrError fails the Single if constants completes without emitting, so no post is
        // made.
        return constants.firstOrError().map { it.tokenAPI }.flatMap { token ->
            pandaApi.postOrderToPanda(
                data.products,
                data.productsKol,
                token,
                data.name,
                data.time,
                data.pay,
                data.comment,
                data.phone
            ).firstOrError().map {
                PostOrderResponse().apply {
                    // Status is set true on every reply; failures arrive as Single errors instead.
                    status = true
                    orderId = it.orderId.toInt().toString()
                    sum = postOrderData.money
                }
            }
        }
    }

    override fun createOrderForReserveServer(postOrderData: PostOrderData): Any {
        return createOrder(postOrderData)
    }


    protected open fun createOrder(postOrderData: PostOrderData): FrontPadOrderData {
        // The !! on the phone here and on firstName below throws if either is null.
        val phone = "+" + TextHelper.formatPhoneNumber(postOrderData.user.phone!!)
        // Current date, parsed time, then ":00" appended as seconds.
        val deliveryDate = ConvertTime.getCurrentDateToString() + " " + TimeParser.getDateWithDays(postOrderData.date) + ":00"


        // Indexed form fields: product[i] holds the id, product_kol[i] the amount
        val products = postOrderData.products.mapIndexed {pos, p -> "product[$pos]" to p.id}.toMap()
        // Keys match the product map by position, e.g. product[1] pairs with product_kol[1].
        val productsKol = postOrderData.products.mapIndexed {pos, p -> "product_kol[$pos]" to p.amount.toString()}.toMap()

        return FrontPadOrderData(
            phone,
            postOrderData.user.firstName!!,
            deliveryDate,
            postOrderData.comment ?: "",
            products = products,
            productsKol = productsKol
        )
    }

    /**
     * pay defaults to "1", which createOrder never overrides.
     */
    data class FrontPadOrderData(
        val phone: String,
        val name: String,
        val time: String,
        val comment: String,
        val pay: String = "1",
        val products: Map<String, String>,
        val productsKol: Map<String, String>)

}
