package com.galmevio.shifu.data.net.api.posterAPI

import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster

/**
 * Holds the single Retrofit client for the Poster API, built once when the instance is first
 * requested, against Constants.domain with the token interceptor and the Telegram logger.
 */
class ClientPoster private constructor() {

    val apiPoster: APIInterfacePoster = APIInterfacePoster.createApi()

    /**
     * Holder object defers creating the client until the instance is first read, and the JVM class
     * init makes that creation happen only once.
     */
    private object ClientHelper {
        val CLIENT_POSTER = ClientPoster()
    }

    companion object {
        @JvmStatic
        fun getInstance(): ClientPoster = ClientHelper.CLIENT_POSTER
    }
}
