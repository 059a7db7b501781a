/*
 * Builds a Retrofit client for the Telegram bot API under a chosen bot token and publishes it
 * through api. The constructor calls build at once, so api is set as soon as construction returns.
 * Calling build again replaces api with a new client. Replies are parsed with Gson, and calls come
 * back as RxJava 2 types.
 */
package com.galmevio.shifu.data.net.api.apiTelegram

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster
import com.galmevio.shifu.data.utils.TelegramLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.constants.Constants
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ClientTelegram {

    private val telegramLogger : TelegramLogger = KodeinX.kodein.instance()

    /**
     * This is null only until build finishes, and it can be read but not reassigned from outside.
     */
    var api : APIInterfacePoster? = null
        private set

    constructor(isForOrder : Boolean){
        if (isForOrder) build(true) else build(false)
    }

    fun build(isForOrder: Boolean){
        // Order messages use the bot token from the settings, everything else uses the built-in bot
        val botToken = if (isForOrder) {
            // Either !! throws a NullPointerException if the settings or their token are missing,
            // so the settings must be loaded before an order client is built.
            Constants.instance.telegramSettings!!.token!!
        } else {
            "YOUR_TELEGRAM_BOT_TOKEN"
        }

        val logging = HttpLoggingInterceptor()


        // With level NONE this interceptor logs nothing, so any request logging comes from the
        // telegramLogger interceptor added after it.
        logging.level = HttpLoggingInterceptor.Level.NONE

        val client = OkHttpClient.Builder()
                .addInterceptor(logging)
                .addInterceptor(telegramLogger.loggingInterceptor)
                .build()

        val retrofit = Retrofit.Builder()
                .baseUrl(TelegramLogger.TELEGRAM_URL + "bot$botToken/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
        api = retrofit.create(APIInterfacePoster::class.java)
    }
}
