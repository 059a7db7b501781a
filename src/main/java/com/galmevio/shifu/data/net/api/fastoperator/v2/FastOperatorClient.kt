/*
 * Builds the Retrofit service once per instance: init calls build(), which wraps an OkHttp client
 * with 60-second timeouts and two interceptors into Retrofit with RxJava2 adapters and a custom
 * converter. It then stores the generated interface in api. Constants and TelegramLogger come from
 * the global Kodein container before init runs, so both must be bound first.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v2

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

    private val constants: Constants = KodeinX.kodein.instance()
    private val telegramLogger: TelegramLogger = KodeinX.kodein.instance()

    /**
     * Reading api before build() completes throws; calling build() again replaces it with a new
     * client.
     */
    lateinit var api: IFastOperatorApi

    init {
        build()
    }

    fun build() {
        val loggingInterceptor = HttpLoggingInterceptor()
        // Level.NONE makes this interceptor log nothing.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        val client = OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(telegramLogger.loggingInterceptor)
                .build()
        val retrofit = Retrofit.Builder()
                .baseUrl(constants.domainAPI)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(FastOperatorConverterFactory.create())
                .client(client)
                .build()
        api = retrofit.create<IFastOperatorApi>(IFastOperatorApi::class.java)

    }
}
