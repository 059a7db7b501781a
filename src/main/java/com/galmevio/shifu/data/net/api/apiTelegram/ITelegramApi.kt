/*
 * Declares Telegram's sendMessage call, which sends text and chat_id as query parameters with HTML
 * parse mode and returns a single Result.
 */
package com.galmevio.shifu.data.net.api.apiTelegram

import com.galmevio.shifu.domain.model.telegram.pojo.Result
import io.reactivex.Single
import retrofit2.http.POST
import retrofit2.http.Query

interface ITelegramApi {

    @POST("sendMessage?&parse_mode=html")
    fun sendMessage(@Query("text") text: String,
                    @Query("chat_id") chat_id: String) : Single<Result>


}
