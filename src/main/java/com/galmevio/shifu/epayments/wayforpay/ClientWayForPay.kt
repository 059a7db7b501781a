package com.galmevio.shifu.epayments.wayforpay

import com.galmevio.shifu.data.utils.RetrofitUtil
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Holds the single Retrofit client for the WayForPay payment page, whose "pay" form is posted from
 * the app and its answer shown in a WebView.
 */
class ClientWayForPay private constructor() {

    // Only request lines are logged; the form carries the payer's order data.
    val apiWayForPay: WayForPayInterface = RetrofitUtil.getBaseJsonBuilder(BASE_URL,
            RetrofitUtil.getBaseClientBuilder(
                    interceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
                    .build())
            .build()
            .create(WayForPayInterface::class.java)

    /**
     * Holder object defers creating the client until the instance is first read, and the JVM class
     * init makes that creation happen only once.
     */
    private object ClientHelper {
        val CLIENT_WAY_FOR_PAY = ClientWayForPay()
    }

    companion object {
        /**
         * Base URL of the payment page; OrderingActivity shows the answer as https://secure.wayforpay.com/pay.
         */
        private const val BASE_URL = "https://secure.wayforpay.com/"

        @JvmStatic
        fun getInstance(): ClientWayForPay = ClientHelper.CLIENT_WAY_FOR_PAY
    }
}
