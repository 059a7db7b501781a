/*
 * Declares the two Plazius GET endpoints as a Retrofit interface. Each path resolves against the
 * client's base URL, each argument goes into the query string, and each Observable emits the
 * parsed response body.
 */
package com.galmevio.shifu.data.net.api.apiPlazius.interfacePlazius

import com.galmevio.shifu.data.net.api.apiPlazius.responses.UserBonusePlazius
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface IPlaziusAPI {

    @GET("auth/access_token")
    fun getToken(@Query("user_id") user_id: String , @Query("user_secret") user_secret: String): Observable<String>

    @GET("customers/get_customer_by_phone")
    fun getBonuses(@Query("access_token") access_token: String , @Query("organization") organization: String ,@Query("phone") phone: String): Observable<UserBonusePlazius>

}
