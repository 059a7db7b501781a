/*
 * Builds a Retrofit implementation of IFastOperatorApi in the constructor and exposes it through
 * api, with RxJava2 call adapters, a custom converter and 60-second timeouts. The Constants and
 * TelegramLogger instances come from the Kodein container; calling build again replaces api with a
 * new client.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.fastoperator.converter.FastOperatorConverterFactory
import com.galmevio.shifu.data.utils.TelegramLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.constants.Constants

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class FastOperatorClient {
    lateinit var api: IFastOperatorApi

    private val constants: Constants = KodeinX.kodein.instance()
    private val telegramLogger: TelegramLogger = KodeinX.kodein.instance()

    /**
     * This block must stay below the two injected fields, because Kotlin runs initializers top to
     * bottom and build reads both fields.
     */
    init {
        build()
    }

    fun build() {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // Level NONE makes this interceptor log nothing; the TelegramLogger interceptor is the
        // other one attached.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

        val okHttpClientBuilder = OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(telegramLogger.loggingInterceptor)

        val client = okHttpClientBuilder.build()

        val retrofit = Retrofit.Builder()
                .baseUrl(constants.domainAPI)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(FastOperatorConverterFactory.create())
                .client(client)
                .build()

        api = retrofit.create(IFastOperatorApi::class.java)

    }
}
