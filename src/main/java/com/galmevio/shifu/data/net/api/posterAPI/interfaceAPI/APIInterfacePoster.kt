/*
 * Declares Retrofit endpoints for a REST backend covering menu, clients, storage, transactions,
 * incoming orders and reservations, plus a Telegram Bot API sendMessage call on a separate base
 * URL. The companion factories decide which endpoints are usable. createApi targets the backend
 * domain and adds TokenInterceptor, so every request carries the token as a query parameter.
 * createTelegramApi targets the bot URL instead. Responses come back as RxJava Single, Observable
 * or Flowable, or as a Call for one product request, and are parsed into entities such as
 * TablesReservationResponse.
 */
package com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.posterAPI.entities.IncomingOrdersResponse
import com.galmevio.shifu.data.net.api.posterAPI.entities.LoyaltyRules
import com.galmevio.shifu.data.net.api.posterAPI.entities.reservation.TablesReservationResponse
import com.galmevio.shifu.data.net.api.posterAPI.responses.PromotionProduct
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponcePosterOrder
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponsePostOrder
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponseStorageLeftovers
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponseUserInfo
import com.galmevio.shifu.data.utils.RetrofitUtil
import com.galmevio.shifu.data.utils.TelegramLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.poster.pojo.GroupPosterResponse
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.ResponseCategories
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.ResponseProducts
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Response_
import com.galmevio.shifu.domain.model.poster.pojo.ResponcePromotions.Responce
import com.galmevio.shifu.domain.model.poster.pojo.TransactionProducts.TransactionProducts
import com.galmevio.shifu.domain.model.poster.pojo.myOrders.ResponseMyOrders
import com.galmevio.shifu.domain.model.poster.pojo.user.CreateNewUsers
import com.galmevio.shifu.domain.model.poster.pojo.user.EditProfile
import com.galmevio.shifu.domain.model.poster.pojo.user.Response
import com.galmevio.shifu.domain.model.poster.pojo.user.User
import com.galmevio.shifu.domain.model.poster.pojo.user.UserInfo
import com.galmevio.shifu.domain.model.telegram.pojo.Result
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface APIInterfacePoster {
    @GET("api/menu.getProducts?format=json")
    fun getProductList(): Observable<ResponseProducts>

    /**
     * Same request as getProductList, but returned as a Call that the caller runs with execute or
     * enqueue instead of subscribing to a stream.
     */
    @GET("api/menu.getProducts?format=json")
    fun getProductListCall(): Call<ResponseProducts>

    @GET("api/menu.getCategories?format=json")
    fun getCategories(): Single<ResponseCategories>

    @GET("api/clients.getClients?format=json")
    fun getContactList(@Query("phone") phone: String): Single<User>

    fun getUser(@Query("phone") phone: String): Flowable<Response>

    /**
     * The order object is serialized as the request body, not sent as form fields or query
     * parameters.
     */
    @POST("api/incomingOrders.createIncomingOrder?format=json")
    fun postOrder(@Body rp: ResponsePostOrder): Single<ResponcePosterOrder>

    @GET("api/clients.getPromotions?format=json")
    fun getPromotionsObservable(): Flowable<Responce>

    fun getPromotions(): Flowable<PromotionProduct>

    /**
     * This overload sends no storage_id; the next one adds it as a query parameter to the same
     * path.
     */
    @GET("api/storage.getStorageLeftovers")
    fun getStorageLeftovers(): Flowable<ResponseStorageLeftovers>

    @GET("api/storage.getStorageLeftovers")
    fun getStorageLeftovers(@Query("storage_id") id: String): Flowable<ResponseStorageLeftovers>

    /**
     * status=0 and type=clients are fixed in the path, and Retrofit appends id, date_from and
     * date_to after them, e.g. ...&type=clients&id=5&date_from=...&date_to=...
     */
    @GET("api/dash.getTransactions?status=0&type=clients")
    fun getMyOrders(@Query("id") id: Int, @Query("date_from") date_from: String,
                    @Query("date_to") date_to: String
    ): Observable<ResponseMyOrders>

    @GET("api/dash.getTransactionProducts?")
    fun getTransactionProducts(@Query("transaction_id") transaction_id: Int): Observable<TransactionProducts>

    @FormUrlEncoded
    @POST("api/clients.updateClient?format=json")
    fun postEditProfile(@Field("client_name") client_name: String, @Field("client_id") client_id: Int,
                        @Field("email") mEmail: String, @Field("birthday") mDbo: String,
                        @Field("city") cityName: String
    ): Single<EditProfile>

    @FormUrlEncoded
    @POST("api/clients.updateClient?format=json")
    fun updateClient(@Field("client_name") name: String, @Field("client_id") id: Int,
                     @Field("email") email: String, @Field("birthday") dbo: String,
                     @Field("city") cityName: String, @Field("card_number") cardNumber: String? = null,
                     @Field("bonus") bonuses: String? = null
    ): Single<EditProfile>

    /**
     * Posts only client_id and country to the update endpoint; no other client field is sent.
     */
    @FormUrlEncoded
    @POST("api/clients.updateClient?format=json")
    fun postEditProfileGroup(
            @Field("client_id") client_id: Int,
            @Field("country") mCountry: String): Single<EditProfile>

    @FormUrlEncoded
    @POST("api/clients.createClient?format=json")
    fun addClient(@Field("client_name") client_name: String, @Field("phone") phone: String,
                  @Field("client_sex") client_sex: Int,
                  @Field("client_groups_id_client") client_groups_id_client: String,
                  @Field("email") mEmail: String, @Field("birthday") mDbo: String,
                  @Field("city") cityName: String
    ): Single<CreateNewUsers>

    @GET("api/clients.getGroups?format=json")
    fun getGroups(): Single<GroupPosterResponse>

    fun getProduct(): Observable<Response_>

    fun getUserInfoSingle(@Query("client_id") client_id: Int): Observable<ResponseUserInfo>

    @GET("api/clients.getClientInfo?format=json")
    fun getUserInfoObservable(@Query("client_id") client_id: Int): Observable<UserInfo>

    /**
     * Only meaningful on the instance from createTelegramApi, whose base URL ends with the bot
     * token. text and chat_id travel in the query, and parse_mode=html makes Telegram parse text
     * as HTML, so literal <, > and & in it must be escaped.
     */
    @POST("sendMessage?&parse_mode=html")
    fun sendApplicationTelegram(@Query("text") text: String,
                                @Query("chat_id") chat_id: String
    ): Single<Result>

    /**
     * Builds exactly the same request as sendApplicationTelegram; only the method name differs.
     */
    @POST("sendMessage?&parse_mode=html")
    fun sendOrderTelegram(@Query("text") text: String,
                          @Query("chat_id") chat_id: String
    ): Single<Result>

    /**
     * The token is passed here as an explicit query argument, while client_id and count travel as
     * form fields.
     */
    @FormUrlEncoded
    @POST("api/clients.changeClientBonus?format=json")
    fun changeUserBonuses(@Query("token") token: String,
                          @Field("client_id") client_id: String,
                          @Field("count") count: String
    ): Single<EditProfile>

    fun sendOrderTelegram(text: String, chatId: String, token: String): Single<Result>

    /**
     * Unlike addClient, client_sex defaults to 0 and card_number is required.
     */
    @FormUrlEncoded
    @POST("api/clients.createClient?format=json")
    fun createClient(@Field("client_name") name: String, @Field("phone") phone: String,
                     @Field("client_sex") sex: Int = 0,
                     @Field("client_groups_id_client") groupsId: String,
                     @Field("email") email: String, @Field("birthday") dbo: String,
                     @Field("city") cityName: String, @Field("card_number") cardNumber: String
    ): Single<CreateNewUsers>

    @GET("api/clients.getLoyaltyRules?format=json")
    fun getLoyaltyRules(): Single<LoyaltyRules>

    /**
     * All four filters are sent as string query parameters; the parsed list ends up in
     * TablesReservationResponse.response.freeTables.
     */
    @GET("api/incomingOrders.getTablesForReservation?format=json")
    fun getTablesForReservation(@Query("spot_id") spotId: String,
                                @Query("duration") duration: String,
                                @Query("guests_count") guestsCount: String,
                                @Query("date_reservation") dateReservation: String
    ): Single<TablesReservationResponse>

    /**
     * status=0 is fixed in the path, so only the date range varies between calls.
     */
    @GET("api/incomingOrders.getIncomingOrders?format=json&status=0")
    fun getIncomingOrders(@Query("date_from") date_from: String, @Query("date_to") date_to: String
    ): Single<IncomingOrdersResponse>

    /**
     * type defaults to 2, and every optional field defaults to null, which Retrofit leaves out of
     * the form. A call with only the required arguments therefore posts spot_id, phone, table_id,
     * duration, guests_count, date_reservation and type.
     */
    @FormUrlEncoded
    @POST("api/incomingOrders.createReservation?format=json")
    fun createReservation(@Field("spot_id") spotId: String, @Field("phone") phone: String,
                          @Field("table_id") tableId: String, @Field("duration") duration: String,
                          @Field("guests_count") guestsCount: String,
                          @Field("date_reservation") dateReservation: String,
                          @Field("type") type: Int = 2, @Field("first_name") firstName: String? = null,
                          @Field("last_name") lastName: String? = null, @Field("email") email: String? = null,
                          @Field("sex") sex: String? = null, @Field("birthday") birthday: String? = null,
                          @Field("address") address: String? = null, @Field("comment") comment: String? = null
    ): Single<ResponcePosterOrder>

    companion object {
        // Reads domain and token from the Constants bound in KodeinX, so that container must be
        // initialised before the first call.
        fun createApi(): APIInterfacePoster {
            val constants = KodeinX.kodein.instance<Constants>()
            return createApi(constants.domain, constants.token)
        }

        // Interceptors run in the order added: TokenInterceptor rewrites the URL and passes it on,
        // so the logging interceptor sees requests that already carry the token.
        fun createApi(domain: String, token: String): APIInterfacePoster {
            return RetrofitUtil.getBaseJsonBuilder(domain,
                    RetrofitUtil.getBaseClientBuilder()
                            .addInterceptor(TokenInterceptor(token))
                            .addInterceptor(KodeinX.kodein.instance<TelegramLogger>().loggingInterceptor)
                            .build()).build().create(APIInterfacePoster::class.java)
        }

        // Adds no TokenInterceptor; the bot token goes into the base URL path instead, e.g. token
        // abc gives a base ending in botabc/. The trailing slash lets relative paths such as
        // sendMessage resolve after it.
        fun createTelegramApi(token: String): APIInterfacePoster {
            return RetrofitUtil.getBaseJsonRetrofit(TelegramLogger.TELEGRAM_URL + "bot$token/")
                    .create(APIInterfacePoster::class.java)
        }
    }

}
