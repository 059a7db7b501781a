/*
 * Declares the Retrofit endpoints of the UniPay gateway: one posts an OrderRequest to create a
 * checkout, the other posts a StatusRequest to query a transaction. Each call returns an RxJava
 * Single, so no request is sent until it is subscribed.
 */
package com.galmevio.shifu.epayments.unipay.api

import com.galmevio.shifu.data.utils.RetrofitUtil
import com.galmevio.shifu.epayments.unipay.entities.OrderRequest
import com.galmevio.shifu.epayments.unipay.entities.OrderResponse
import com.galmevio.shifu.epayments.unipay.entities.StatusRequest
import com.galmevio.shifu.epayments.unipay.entities.StatusResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface IUniPayApi {
    @POST("getStatus.php")
    fun checkStatus(@Body statusRequest: StatusRequest): Single<StatusResponse>

    @POST("createOrder.php")
    fun createCheckout(@Body orderRequest: OrderRequest): Single<OrderResponse>

    companion object {
        // Retrofit requires a base URL that ends in a slash, and resolves each relative @POST path
        // against it.
        private const val URL = "https://payments-gateway.example/unipay/"

        fun createApi(): IUniPayApi {
            return RetrofitUtil.getBaseJsonRetrofit(URL).create(IUniPayApi::class.java)
        }
    }
}
