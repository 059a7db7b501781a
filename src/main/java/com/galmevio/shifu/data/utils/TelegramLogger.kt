package com.galmevio.shifu.data.utils

import android.annotation.SuppressLint
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.apiTelegram.ITelegramApi
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit

class TelegramLogger {

    private var instanceLogger: PublishSubject<String>
    var messageSubject: PublishSubject<String>? = null
    private var logIdentifier: String? = null
    private var logFromInstance: Boolean? = null
    private var telegramSubject: PublishSubject<String>
    private val pref: IPreferencesManager = KodeinX.kodein.instance()
    val constants: Constants = KodeinX.kodein.instance()
    val loggingInterceptor: HttpLoggingInterceptor
    val telegramChatId = "YOUR_TELEGRAM_CHAT_ID"
    private val telegramToken = "YOUR_TELEGRAM_BOT_TOKEN"
    private val telegramChatIdForInstance = "YOUR_TELEGRAM_INSTANCE_CHAT_ID"

    init {
        loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            @SuppressLint("CheckResult")
            override fun log(message: String) {
                if (!constants.settings.sendTelegramLog) return

                if (messageSubject == null) {
                    val logStringBuilder = StringBuilder()
                    messageSubject = PublishSubject.create()
                    // Collect HTTP log lines and send them together once no new line arrives for 5 seconds
                    messageSubject!!
                            .doOnNext { logStringBuilder.append(it).append("\n") }
                            .debounce(5, TimeUnit.SECONDS)
                            .subscribe(
                                    {
                                        this@TelegramLogger.log(logStringBuilder.toString())
                                        logStringBuilder.setLength(0)
                                    },
                                    { logStringBuilder.setLength(0) }
                            )
                }
                messageSubject!!.onNext(message)
            }
        })

        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        telegramSubject = PublishSubject.create()

        instanceLogger = PublishSubject.create()

        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.NONE

        val client = OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build()

        val logSenderWrapper = { subject: PublishSubject<String>, token: String, chatId: String ->
            val api = Retrofit.Builder()
                    .baseUrl(TELEGRAM_URL + "bot$token/")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(ITelegramApi::class.java)

            subject
                    .subscribeOn(Schedulers.io())
                    .filter { mess -> mess.isNotEmpty() }
                    .map { mess -> mess.replace(">", "").replace("<", "") }
                    .map { mess -> if (mess.length > 4000) mess.substring(0, 4000) else mess }
                    .concatMap { mess ->
                        api
                                .sendMessage(mess, chatId)
                                .subscribeOn(Schedulers.io())
                                .map { mess }
                                .onErrorResumeNext(Function<Throwable, Single<String>> { Single.just("") })
                                .toObservable()
                    }
                    .subscribe()
        }

        logSenderWrapper(telegramSubject, telegramToken, telegramChatId)
        logSenderWrapper(instanceLogger, telegramToken, telegramChatIdForInstance)
    }

    fun forceLog(message: String) {
        sendMessageToTelegram(message)
    }

    fun log(message: String) {
        if (constants.settings.sendTelegramLog) {
            sendMessageToTelegram(message)
        }
    }

    private fun sendMessageToTelegram(message: String) {
        sendMessageToTelegram(telegramSubject, message)

        if (logFromInstance == null)
            logFromInstance = pref.instanceId == pref.telegramLogFromInstance

        if (logFromInstance == true)
            sendMessageToTelegram(instanceLogger, message)
    }

    private fun sendMessageToTelegram(subject: PublishSubject<String>, message: String) {
        var message = message
        if (logIdentifier == null) {
            logIdentifier = "Android " + "1.1" + " " + pref.userNumber + "\n" + "com.example.app" + "\n" + pref.instanceId + "\n\n"
        }
        if (!message.startsWith(logIdentifier!!)) message = logIdentifier + message

        // Split into chunks of at most 4000 characters, each starting with the identifier
        while (message.length > logIdentifier!!.length) {
            val end = if (message.length > 4000) 4000 else message.length
            val part = message.substring(0, end)
            subject.onNext(part)
            message = logIdentifier + message.substring(end, message.length)
        }
    }

    companion object {
        /** The Telegram Bot API's base URL: the system property shifu.telegramUrl, else Telegram itself. */
        @JvmStatic
        val TELEGRAM_URL: String
            get() = System.getProperty("shifu.telegramUrl", "https://api.telegram.org/")
    }
}
