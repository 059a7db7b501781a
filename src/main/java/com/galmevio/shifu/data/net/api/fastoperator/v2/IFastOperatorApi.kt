/*
 * Declares the Retrofit endpoints relative to the client's base URL, each returning an RxJava
 * Single of the parsed XML reply.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v2

import com.galmevio.shifu.data.net.api.fastoperator.v2.entities.CreateClientResponse
import com.galmevio.shifu.data.net.api.fastoperator.v2.entities.CustomerResponse
import com.galmevio.shifu.data.net.api.fastoperator.v2.entities.GetCardResponse
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IFastOperatorApi {

    @GET("GetCard")
    fun getCard(@Query("Card") request: String): Single<GetCardResponse>

    @GET("GetCustomer")
    fun getCustomer(@Query("Login") login: String,
                    @Query("Phone") phone: String): Single<CustomerResponse>

    /**
     * The customer XML is sent as one form-encoded field named XML in a POST body, unlike the two
     * GET calls, which use query parameters.
     */
    @FormUrlEncoded
    @POST("EditCustomer")
    fun createCustomer(@Field("XML") xml: String): Single<CreateClientResponse>

}
