/*
 * Declares the Retrofit calls for the Yandex Kassa v3 payments endpoints. Each call returns an
 * RxJava Single that emits either one parsed response or an error.
 */
package com.galmevio.shifu.epayments.yandex.api

import com.galmevio.shifu.domain.model.yandex.createPay.Amount
import com.galmevio.shifu.domain.model.yandex.createPay.CreatePay
import com.galmevio.shifu.domain.model.yandex.responseCreatedPayment.ResponseCreatedPayment
import com.galmevio.shifu.domain.model.yandex.responsePay.ReponsePay

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface IYandexKassaAPI {
    @GET("v3/payments/{id}")
    fun checkStatus(@Path("id") id: String): Single<ResponseCreatedPayment>

    /**
     * Captures the payment with the given id and sends the amount as the JSON body. The
     * Idempotence-Key header, here and on createPay, lets the server recognise a repeated request.
     */
    @POST("v3/payments/{id}/capture")
    fun confirmPay(@Path("id") id: String, @Header("Idempotence-Key") idempotenceKey: String, @Body amount: Amount): Single<ResponseCreatedPayment>

    @POST("v3/payments")
    fun createPay(@Header("Idempotence-Key") idempotenceKey: String, @Body createPay: CreatePay): Single<ResponseCreatedPayment>

    @GET
    fun getStatusPayment(@Header("Idempotence-Key") idempotenceKey: String, @Field("Idempotence-Key") idShop: String
    ): Single<ReponsePay>
}
