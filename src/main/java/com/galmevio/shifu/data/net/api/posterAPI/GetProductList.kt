package com.galmevio.shifu.data.net.api.posterAPI

import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.ResponseProducts
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Response_
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads the Poster menu products with a queued call and hands the list to the callback. A failed
 * request or an empty body is only logged, so the callback is not called then.
 */
class GetProductList(private val callback: ApiCallbackProductList) {

    interface ApiCallbackProductList {
        fun onSuccess(response: List<Response_>)
    }

    fun getProductList() {
        ClientPoster.getInstance().apiPoster.getProductListCall().enqueue(object : Callback<ResponseProducts> {
            override fun onResponse(call: Call<ResponseProducts>, response: Response<ResponseProducts>) {
                val body = response.body()
                if (body != null) {
                    callback.onSuccess(body.response)
                } else {
                    AppLogger.log("Poster menu.getProducts: HTTP ${response.code()}")
                }
            }

            override fun onFailure(call: Call<ResponseProducts>, t: Throwable) {
                AppLogger.e(t)
            }
        })
    }
}
