/*
 * Declares the Retrofit endpoints of the SmartTouch POS web API, each returning an RxJava Single.
 * GET calls read the menu, guests and a product photo; POST calls query orders and order items or
 * create guests, cards, order headers and order items. The companion builds the client and
 * assembles photo URLs from the same base address.
 */
package com.galmevio.shifu.data.net.api.smarttouch

import com.galmevio.shifu.data.net.api.smarttouch.pojo.CreateCardRequest
import com.galmevio.shifu.data.net.api.smarttouch.pojo.CreateOrderItemRequest
import com.galmevio.shifu.data.net.api.smarttouch.pojo.CreateOrderRequest
import com.galmevio.shifu.data.net.api.smarttouch.pojo.CreateUserRequest
import com.galmevio.shifu.data.net.api.smarttouch.pojo.Guest
import com.galmevio.shifu.data.net.api.smarttouch.pojo.Order
import com.galmevio.shifu.data.net.api.smarttouch.pojo.OrderItem
import com.galmevio.shifu.data.net.api.smarttouch.pojo.Product
import com.galmevio.shifu.data.net.api.smarttouch.pojo.Query
import com.galmevio.shifu.data.net.api.smarttouch.pojo.Result
import com.galmevio.shifu.data.utils.RetrofitUtil
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.Single
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SmartTouchApi {
    
    /**
     * The photo comes back as an unparsed ResponseBody of raw bytes, not a JSON object like the
     * other calls.
     */
    @GET("dictionary/menu/photoItem/{photo_id}")
    fun getProductPhoto(@Path("photo_id") photoId: String): Single<ResponseBody>
    
    @GET("webapi/func_call/pos_price_list_new")
    fun getMenu(): Single<Product.ProductsResponse>
    
    @GET("webapi/func_call/guests_list")
    fun getUsers(): Single<Guest.GuestsResponse>
    
    /**
     * These queries use POST because the filter travels as a Query object in the request body.
     */
    @POST("webapi/object/query_new/order_items")
    fun getOrderItems(@Body query: Query): Single<OrderItem.OrderItemResponse>
    
    @POST("webapi/object/query_new/orders")
    fun getOrders(@Body query: Query): Single<Order.OrdersResponse>
    
    @POST("webapi/object/guests")
    fun createUser(@Body request: CreateUserRequest): Single<Result>
    
    @POST("webapi/object/cards")
    fun createUserCard(@Body request: CreateCardRequest): Single<Result>
    
    @POST("webapi/object/orders")
    fun setOrderHeader(@Body request: CreateOrderRequest): Single<Result>
    
    @POST("webapi/object/order_items")
    fun setOrderItem(@Body request: CreateOrderItemRequest): Single<Result>
    
    companion object {
        // The system property shifu.smartTouchUrl names another server.
        private val URL get() = System.getProperty("shifu.smartTouchUrl", "https://v1.smarttouchpos.eu/")
        // A 24-hour pattern, so 1 pm appears as 13:00:00.
        const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
        const val SUCCESS_RESPONSE = "ok"
        
        // Every request carries JSON content type and basic auth from the stored login
        fun createApi(): SmartTouchApi = RetrofitUtil.getBaseJsonBuilder(URL)
                .client(RetrofitUtil.getBaseClientBuilder()
                        .addInterceptor(object : Interceptor {
                            override fun intercept(chain: Interceptor.Chain): Response {
                                // The credentials are read on every request, so a changed login
                                // takes effect without rebuilding the client.
                                val login = Constants.instance.login
                                val password = Constants.instance.password
                                return chain.proceed(chain.request().newBuilder()
                                        .header("Content-Type", "application/json")
                                        .header("Authorization", Credentials.basic(login, password))
                                        .build())
                            }
                        })
                        .build())
                .build().create(SmartTouchApi::class.java)
        
        // Builds the same address getProductPhoto requests, so an image loader can fetch the photo
        // directly.
        fun createPhotoUrl(photoId: Long): String {
            // The base address already ends with a slash, so photoId 42 gives the base followed by
            // dictionary/menu/photoItem/42.
            return "${URL}dictionary/menu/photoItem/$photoId"
        }
    }
}
