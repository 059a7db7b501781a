package com.galmevio.shifu.data.net.api.iikoAPI

import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.APIIikoInterface

/**
 * Holds the single Retrofit client for the iiko API, built once when the instance is first
 * requested, against Constants.domainAPI.
 */
class ClientIiko private constructor() {

    val apiIiko: APIIikoInterface = APIIikoInterface.createApi()

    /**
     * Holder object defers creating the client until the instance is first read, and the JVM class
     * init makes that creation happen only once.
     */
    private object ClientHelper {
        val CLIENT_IIKO = ClientIiko()
    }

    companion object {
        @JvmStatic
        fun getInstance(): ClientIiko = ClientHelper.CLIENT_IIKO
    }
}
