/*
 * Declares the Retrofit endpoints under the gateway base URL: a form post to pay returned as a raw
 * lazy Call, and two Gson-converted JSON posts to api returned as RxJava Singles.
 */
package com.galmevio.shifu.epayments.wayforpay

import com.galmevio.shifu.epayments.wayforpay.entities.ChargeRequest
import com.galmevio.shifu.epayments.wayforpay.entities.ChargeResponse
import com.galmevio.shifu.epayments.wayforpay.entities.CheckStatusRequest
import com.galmevio.shifu.epayments.wayforpay.entities.CheckStatusResponse

import io.reactivex.Single

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface WayForPayInterface {
    @POST("pay")
    fun postPaymentWayForPay(@Body wayForPayBody: RequestBody): Call<ResponseBody>

    /**
     * checkStatus and payGooglePay share the api path; only their body and response types differ.
     */
    @POST("api")
    fun checkStatus(@Body checkStatusRequest: CheckStatusRequest): Single<CheckStatusResponse>
    @POST("api")
    fun payGooglePay(@Body chargeRequest: ChargeRequest): Single<ChargeResponse>
}
