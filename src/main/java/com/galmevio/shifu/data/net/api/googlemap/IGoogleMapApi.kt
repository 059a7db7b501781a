/*
 * Retrofit endpoint that geocodes an address string; KEY is compiled into the path, so every
 * request carries that same key parameter.
 */
package com.galmevio.shifu.data.net.api.googlemap

import com.galmevio.shifu.data.net.api.googlemap.entities.GeoCodingResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface IGoogleMapApi {
    @GET("geocode/json?key=$KEY")
    fun getCoordinates(@Query("address") address: String): Single<GeoCodingResponse>

    companion object {
        const val KEY = "YOUR_GOOGLE_MAPS_API_KEY"
    }
}
