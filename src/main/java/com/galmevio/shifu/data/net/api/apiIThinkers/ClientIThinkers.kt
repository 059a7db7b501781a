/*
 * Builds one shared Retrofit client and exposes its generated IThinkersAPI proxy through the
 * companion's clientTelegram property. The private ClientHelper object holds the single instance,
 * which is created on first access to clientTelegram. The init block calls build, so api is set
 * before any caller can read it. Each request passes through the HttpLoggingInterceptor and then
 * the TelegramLogger interceptor, and response bodies are parsed by a lenient Gson.
 */
package com.galmevio.shifu.data.net.api.apiIThinkers

import com.github.salomonbrys.kodein.instance
import com.google.gson.GsonBuilder
import com.galmevio.shifu.data.net.api.apiIThinkers.iThinkersInterface.IThinkersAPI
import com.galmevio.shifu.data.utils.TelegramLogger
import com.galmevio.shifu.di.KodeinX
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ClientIThinkers {
    private object ClientHelper {
        val CLIENT_TELEGRAM: ClientIThinkers = ClientIThinkers()
    }

    /**
     * This is declared above the init block so that it is resolved before build reads it. Kotlin
     * runs initializers in textual order, so if it were moved below init, build would see it
     * unset.
     */
    private val telegramLogger: TelegramLogger = KodeinX.kodein.instance()

    lateinit var api: IThinkersAPI


    init {
        build()
    }

    /**
     * This is public, so calling it again replaces api with a new proxy built on a new
     * OkHttpClient.
     */
    fun build() {
        val gson = GsonBuilder().setLenient().create()

        val interceptor = HttpLoggingInterceptor()
        // NONE level keeps request and response bodies, order text included, out of the log.
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        val client = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(telegramLogger.loggingInterceptor)
                .build()
        // The relay URL can be overridden through a system property. Retrofit requires the base
        // URL to end in "/" so that the relative endpoint paths resolve under it.
        val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("shifu.relayUrl", "https://backend.example/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build()
        api = retrofit.create(IThinkersAPI::class.java)
    }

    companion object {
        val clientTelegram: ClientIThinkers
            get() = ClientHelper.CLIENT_TELEGRAM
    }
}
