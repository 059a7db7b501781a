package com.galmevio.shifu.epayments.yandex.api

import com.galmevio.shifu.data.utils.RetrofitUtil
import com.galmevio.shifu.view.utils.constants.Constants
import okhttp3.Credentials

/**
 * Holds the single Retrofit client for the YooKassa (Yandex.Kassa) payments API, built once when
 * the instance is first requested.
 */
class ClientYandex private constructor() {

    // The API authorizes each request by HTTP Basic with the shop's id and secret key of the settings.
    private val iYandexKassaAPI: IYandexKassaAPI = RetrofitUtil.getBaseJsonBuilder(BASE_URL,
            RetrofitUtil.getBaseClientBuilder().addInterceptor { chain ->
                val yandex = Constants.instance.cardPaymentSystem?.yandex
                chain.proceed(chain.request().newBuilder()
                        .header("Authorization", Credentials.basic(yandex?.shopId, yandex?.secretKey)).build())
            }.build())
            .build()
            .create(IYandexKassaAPI::class.java)

    fun getiYandexKassaAPI(): IYandexKassaAPI = iYandexKassaAPI

    /**
     * Holder object defers creating the client until the instance is first read, and the JVM class
     * init makes that creation happen only once.
     */
    private object ClientHelper {
        val CLIENT_YANDEX = ClientYandex()
    }

    companion object {
        /**
         * Base URL of the payments API (the paths start at "v3/"), read from the system property
         * "shifu.yandexKassaUrl"; without it, YooKassa's public API host.
         */
        private val BASE_URL: String = System.getProperty("shifu.yandexKassaUrl", "https://api.yookassa.ru/")

        @JvmStatic
        fun getInstance(): ClientYandex = ClientHelper.CLIENT_YANDEX
    }
}
