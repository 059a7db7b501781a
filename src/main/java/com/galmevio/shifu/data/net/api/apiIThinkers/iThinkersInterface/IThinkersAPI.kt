/*
 * Declares the Retrofit endpoints relative to the base URL, which ClientIThinkers or createApi
 * supplies. The two order endpoints post an IThinkersOrder as a JSON body, while the others pass
 * their text as query parameters.
 */
package com.galmevio.shifu.data.net.api.apiIThinkers.iThinkersInterface

import com.galmevio.shifu.data.net.api.apiIThinkers.pojo.IThinkersOrder
import com.galmevio.shifu.data.net.api.apiIThinkers.responses.Location
import com.galmevio.shifu.data.utils.RetrofitUtil
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IThinkersAPI {

    @POST("pay_api/add_order.php")
    fun addOrder(@Body order: IThinkersOrder): Single<Map<String, Boolean>>

    @POST("pay_api/new_order.php")
    fun newOrder(@Body order: IThinkersOrder): Single<Map<String, Boolean>>

    /**
     * Retrofit appends the query parameters to this path, for example giving
     * ...?order=<text>&mail=<mail>, with each value URL-encoded.
     */
    @GET("e-api/mailOrders.php?")
    fun sendOrderEmail(
            @Query("order")
            text: String,
            @Query("mail")
            mail: String
    ): Single<String>

    /**
     * This request is a POST with no body. The order text travels as the "order" query parameter
     * and is appended after the fixed id and parse_mode pairs.
     */
    @POST("api.php?id=com.galmevio.sushi_master&parse_mode=html&")
    fun sendOrderTelegram(
            @Query("order")
            text: String
    ): Single<String>

    @GET("apiDrivers.php?")
    fun getDriversPosition(@Query("gps") text: String): Single<Location>

    companion object {
        // This is an absolute URL, and none of the methods above use it.
        const val STATUS_URL = "https://backend.example/pay_api/send_order.php"
        const val STATUS = "status"


        private const val URL = "https://backend.example/"

        // Builds a proxy on a Retrofit from RetrofitUtil for URL, separate from ClientIThinkers
        // and its interceptors.
        fun createApi(): IThinkersAPI {
            return RetrofitUtil.getBaseJsonRetrofit(URL).create<IThinkersAPI>(IThinkersAPI::class.java)
        }
    }
}
