package com.galmevio.shifu.epayments.yandex.api

import com.galmevio.shifu.data.utils.RetrofitUtil

/**
 * Holds the single Retrofit client for the YooKassa (Yandex.Kassa) payments API, built once when
 * the instance is first requested.
 */
class ClientYandex private constructor() {

    private val iYandexKassaAPI: IYandexKassaAPI = RetrofitUtil.getBaseJsonRetrofit(BASE_URL)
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
         * "shifu.yandexKassaUrl"; without it, a server on this machine.
         */
        private val BASE_URL: String = System.getProperty("shifu.yandexKassaUrl", "http://127.0.0.1:8080/")

        @JvmStatic
        fun getInstance(): ClientYandex = ClientHelper.CLIENT_YANDEX
    }
}
