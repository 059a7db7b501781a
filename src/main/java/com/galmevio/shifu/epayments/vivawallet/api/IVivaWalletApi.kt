/*
 * Declares the Retrofit calls to the payment provider. createOrder posts an OrderRequest, and the
 * order code in the returned OrderResponse feeds checkStatus and createCheckoutUrl; both calls
 * take the header from createAuthorizationHeader.
 */
package com.galmevio.shifu.epayments.vivawallet.api

import android.util.Base64

import com.galmevio.shifu.data.utils.RetrofitUtil
import com.galmevio.shifu.epayments.vivawallet.entities.OrderRequest
import com.galmevio.shifu.epayments.vivawallet.entities.OrderResponse
import com.galmevio.shifu.epayments.vivawallet.entities.StatusResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface IVivaWalletApi {

    @POST("api/orders")
    fun createOrder(
        @Header("Authorization") authorization: String,
        @Body orderRequest: OrderRequest
    ): Single<OrderResponse>

    /**
     * Looks up transactions for an order code returned by createOrder, sent as the ordercode query
     * parameter.
     */
    @GET("api/transactions/?")
    fun checkStatus(
        @Header("Authorization") authorization: String,
        @Query("ordercode") orderCode: Long
    ): Single<StatusResponse>

    companion object {

        const val RESULT_URL = "https://www.vivapayments.com/web/checkout/result?"
        private const val URL = "https://www.vivapayments.com/"

        // Binds this interface to the shared JSON Retrofit setup for the provider's base URL.
        fun createApi(): IVivaWalletApi = RetrofitUtil.getBaseJsonRetrofit(URL)
            .create(IVivaWalletApi::class.java)

        // HTTP Basic credentials built from the merchant id and secret key
        fun createAuthorizationHeader(merchantId: String, secretKey: String): String {
            val encodedMerchantData = "$merchantId:$secretKey".toByteArray()
            val encData = Base64.encodeToString(encodedMerchantData, Base64.DEFAULT)
            // Base64.DEFAULT wraps long output and ends it with a newline, so removing every
            // newline keeps the header on one line.
            return "Basic ${encData}".replace("\n", "")
        }

        fun createCheckoutUrl(orderCode: Long): String {
            // The base URL already ends in a slash, so the path joins directly; order code 42
            // yields a ref=42 query.
            return "${URL}web/checkout?ref=${orderCode}"
        }
    }
}
