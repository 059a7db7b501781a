package com.galmevio.shifu.data.net.api.googlemap

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.utils.RetrofitUtil
import com.galmevio.shifu.data.utils.TelegramLogger
import com.galmevio.shifu.di.KodeinX

/**
 * Builds the Retrofit client of the Google Maps web services (geocoding).
 */
class GoogleMapClient {

    private val telegramLogger: TelegramLogger = KodeinX.kodein.instance()

    /**
     * Each call builds a new client; the Kodein binding keeps the one it gets.
     */
    fun build(): IGoogleMapApi = RetrofitUtil.getBaseJsonBuilder(BASE_URL,
            RetrofitUtil.getBaseClientBuilder()
                    .addInterceptor(telegramLogger.loggingInterceptor)
                    .build())
            .build()
            .create(IGoogleMapApi::class.java)

    companion object {
        /**
         * Base URL of the web services (the paths start at "geocode/"), read from the system
         * property "shifu.googleMapsUrl"; without it, Google's public API host.
         */
        private val BASE_URL: String = System.getProperty("shifu.googleMapsUrl", "https://maps.googleapis.com/maps/api/")
    }
}
