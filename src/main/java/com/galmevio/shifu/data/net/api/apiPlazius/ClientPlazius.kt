/*
 * Builds one shared Retrofit client for the Plazius REST API and exposes its IPlaziusAPI proxy as
 * api. The holder object creates the instance the first time instance is read. The init block then
 * calls build(), so api is set before any caller can reach it. Requests pass a logging interceptor
 * set to NONE and then the Telegram logger's interceptor. Response bodies are parsed by lenient
 * Gson and returned as RxJava 2 Observables.
 */
package com.galmevio.shifu.data.net.api.apiPlazius

import com.github.salomonbrys.kodein.instance
import com.google.gson.GsonBuilder
import com.galmevio.shifu.data.net.api.apiPlazius.interfacePlazius.IPlaziusAPI
import com.galmevio.shifu.data.utils.TelegramLogger
import com.galmevio.shifu.di.KodeinX
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ClientPlazius {

    lateinit var api: IPlaziusAPI

    /**
     * Declared above init, so it is resolved from Kodein before build() reads its interceptor.
     */
    private val telegramLogger : TelegramLogger = KodeinX.kodein.instance<TelegramLogger>()

    private object ClientHelper {
        val CLIENT_PLAZIUS = ClientPlazius()
    }

    companion object {
        val instance:  ClientPlazius
            get() = ClientHelper.CLIENT_PLAZIUS
    }

    init {
        build()
    }

    fun build() {
        // Lenient mode accepts JSON that strict parsing rejects.
        val gson = GsonBuilder().setLenient().create()

        val logging = HttpLoggingInterceptor()
        // set your desired log level
        logging.level = HttpLoggingInterceptor.Level.NONE

        val cacheClient = OkHttpClient.Builder()
                .addInterceptor(logging)
                .addInterceptor(telegramLogger.loggingInterceptor)
                .build()

        // The base URL ends with a slash, which Retrofit needs so the relative paths in
        // IPlaziusAPI resolve under api/0/. The system property shifu.plaziusUrl names another.
        val builder = Retrofit.Builder().baseUrl(System.getProperty("shifu.plaziusUrl", "https://api.plazius.ru:9900/api/0/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(cacheClient)
                .build()

        api = builder.create(IPlaziusAPI::class.java)
    }
}
