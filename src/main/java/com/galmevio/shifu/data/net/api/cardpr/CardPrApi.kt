package com.galmevio.shifu.data.net.api.cardpr

import com.galmevio.shifu.data.net.api.cardpr.pojo.CreateOrUpdateUserRequest
import com.galmevio.shifu.data.net.api.cardpr.pojo.CreateOrUpdateUserResponse
import com.galmevio.shifu.data.utils.RetrofitUtil
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface CardPrApi {

    @POST("crm/user_create_or_update")
    fun createOrUpdateUser(@Body request: CreateOrUpdateUserRequest): Single<CreateOrUpdateUserResponse>


    companion object {
        // The trailing slash is required so the relative path "crm/user_create_or_update" is
        // appended rather than replacing "v2".
        // The system property shifu.cardPrUrl, else CardPr itself.
        private val URL: String
            get() = System.getProperty("shifu.cardPrUrl", "https://core.codepr.ru/api/v2/")

        // Each call builds a new Retrofit instance rather than sharing one.
        fun createApi(): CardPrApi {
            return RetrofitUtil
                .getBaseJsonRetrofit(URL)
                .create(CardPrApi::class.java)
        }
    }
}
