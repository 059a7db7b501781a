/*
 * Exposes the payment gateway's HTTP API as Rx Singles that run on the IO pool and deliver their
 * result on the Android main thread. The init block builds one Retrofit proxy per instance, with
 * Gson conversion, an RxJava2 adapter, 60-second timeouts and basic logging. checkStatus and
 * payGooglePay forward to that proxy, while postPaymentWayForPay delegates to ClientWayForPay
 * instead.
 */
package com.galmevio.shifu.epayments.wayforpay

import com.galmevio.shifu.epayments.wayforpay.entities.ChargeRequest
import com.galmevio.shifu.epayments.wayforpay.entities.ChargeResponse
import com.galmevio.shifu.epayments.wayforpay.entities.CheckStatusRequest
import com.galmevio.shifu.epayments.wayforpay.entities.CheckStatusResponse

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class WayForPay : WayForPayInterface {
    private val api: WayForPayInterface

    /**
     * Returns an unexecuted Call with no scheduler applied, so the caller must execute or enqueue
     * it.
     */
    override fun postPaymentWayForPay(wayForPayBody: RequestBody): Call<ResponseBody> {
        return ClientWayForPay.getInstance().apiWayForPay.postPaymentWayForPay(wayForPayBody)
    }

    override fun checkStatus(checkStatusRequest: CheckStatusRequest): Single<CheckStatusResponse> {
        // subscribeOn puts the request on the IO pool, and observeOn delivers the result or the
        // error on the UI thread, so subscribers can update views.
        return api.checkStatus(checkStatusRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun payGooglePay(chargeRequest: ChargeRequest): Single<ChargeResponse> {
        return api.payGooglePay(chargeRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    init {
        // The base URL ends in a slash so that Retrofit resolves relative paths such as pay and
        // api under it.
        api = Retrofit.Builder()
                .baseUrl("https://api.wayforpay.com/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(OkHttpClient.Builder()
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
                        .build())
                .build()
                .create(WayForPayInterface::class.java)
    }
}
