/*
 * Declares the LiqPay HTTP endpoints for Retrofit, plus helpers that prepare their two form
 * fields. A caller builds a parameter map with createCheckoutParams or createCheckStatusParams. It
 * turns that map into the "data" field with createBase64Data and signs the same map with
 * createSignature, then passes both to checkout or request. The status constants are plain strings
 * for comparing against gateway replies.
 */
package com.galmevio.shifu.epayments.liqpay.api

import android.util.Base64

import com.galmevio.shifu.data.utils.RetrofitUtil
import com.galmevio.shifu.epayments.liqpay.pojo.StatusResponse

import io.reactivex.Single

import java.security.MessageDigest

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ILiqPayApi {

    companion object {
        //Action status response
        const val STATUS_ERROR = "error"
        const val STATUS_FAILURE = "failure"
        const val STATUS_REVERSED = "reversed"
        const val STATUS_SUBSCRIBED = "subscribed"
        const val STATUS_SUCCESS = "success"
        const val STATUS_UNSUBSCRIBED = "unsubscribed"
        const val STATUS_HOLD_WAIT = "hold_wait"
        const val STATUS_WAIT_ACCEPT = "wait_accept"
        const val STATUS_3DS_VERIFY = "3ds_verify"

        const val ACTION_PAY = "pay"
        const val ACTION_HOLD = "hold"

        const val PAY_TYPE = "gpay"
        const val PAY_CARD = "card"
        private const val URL = "https://www.liqpay.ua/api/"
        const val START_3DS_URL = "https://3ds2-visasecure.acdcproc.com/"

        const val DEFAULT_CURRENCY = "UAH"
        const val DEFAULT_LANGUAGE = "uk"
        const val VERSION = "3"
        const val GATEWAY = "liqpay"

        /**
         * The relative paths "3/checkout" and "request" below resolve against this base URL.
         */
        fun createApi(): ILiqPayApi =
            RetrofitUtil.getBaseJsonRetrofit(url = URL)
                .create(ILiqPayApi::class.java)

        fun createCheckoutParams(
            publicKey: String,
            orderId: String,
            amount: String,
            description: String,
            action: String = ACTION_PAY,
            version: String = VERSION,
            language: String = DEFAULT_LANGUAGE,
            currency: String = DEFAULT_CURRENCY,
            payType: String? = null,
            payTypes: String? = null,
            customer: String? = null,
            gPayToken: String? = null,
            serverUrl: String? = null,
        ): Map<String, String> {
            // Builds a mutable HashMap so the optional keys can be added afterwards. The eight
            // required keys are always present.
            val m = hashMapOf(
                "version" to version,
                "public_key" to publicKey,
                "action" to action,
                "amount" to amount,
                "order_id" to orderId,
                "currency" to currency,
                "description" to description,
                "language" to language,
            )

            // Each optional value is added only when non-null, so an absent argument leaves its
            // key out rather than sending a null.
            serverUrl?.let { m["server_url"] = it }
            gPayToken?.let { m["gpay_token"] = it }
            payType?.let { m["paytype"] = it }
            customer?.let { m["customer"] = it }
            payTypes?.let { m["paytypes"] = it }

            return m
        }

        fun createCheckStatusParams(
            publicKey: String,
            id: String
        ): Map<String, String> = hashMapOf(
            "version" to VERSION,
            "action" to "status",
            "order_id" to id,
            "public_key" to publicKey
        )

        /**
         * The language code becomes a path segment of the checkout page address; the default gives
         * ".../uk/checkout".
         */
        fun createStartPayUrl(
            language: String = DEFAULT_LANGUAGE,
        ) = "https://www.liqpay.ua/$language/checkout"

        /**
         * Serializes the map as one JSON object, then Base64-encodes it; createSignature calls
         * this again on its argument.
         */
        fun createBase64Data(params: Map<String, String>): String {
            val jDataString = JSONObject(params).toString()

            return base64(jDataString)
        }

        /**
         * NO_WRAP keeps the output on one line with no inserted newlines. toByteArray here uses
         * UTF-8.
         */
        fun base64(value: String): String =
            Base64.encodeToString(value.toByteArray(), Base64.NO_WRAP)

        /**
         * The signature is Base64(SHA-1(privateKey + data + privateKey)), where data is the same
         * Base64 JSON sent in the "data" field. Building both from the same map keeps them
         * consistent.
         */
        fun createSignature(params: Map<String, String>, privateKey: String): String {
            val step1 = privateKey + createBase64Data(params) + privateKey
            val hash = sha1(step1)

            return Base64.encodeToString(hash, Base64.NO_WRAP)
        }

        private fun sha1(s: String): ByteArray {
            val m = MessageDigest.getInstance("SHA-1")
            m.reset()
            m.update(s.toByteArray(charset("UTF-8")))

            return m.digest()
        }

        val ALLOWED_CARD_NETWORKS = listOf("MASTERCARD", "VISA")
    }

    /**
     * Returns the raw response so the caller can read the status and body itself.
     */
    @POST("3/checkout")
    @FormUrlEncoded
    fun checkout(
        @Field("data") data: String,
        @Field("signature") signature: String,
    ): Single<Response<ResponseBody>>

    /**
     * Unlike checkout, the reply is parsed into StatusResponse.
     */
    @POST("request")
    @FormUrlEncoded
    fun request(
        @Field("data") data: String,
        @Field("signature") signature: String,
    ): Single<StatusResponse>
}
