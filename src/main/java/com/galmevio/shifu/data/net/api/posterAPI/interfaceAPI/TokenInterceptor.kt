/*
 * OkHttp interceptor that appends the stored token as a token query parameter to every outgoing
 * request URL.
 */
package com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor constructor(private val token: String) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url().newBuilder().addQueryParameter("token", token).build()
        // OkHttp requests are immutable, so a copy is built with the new URL; method, headers and
        // body carry over unchanged.
        val newRequest = request.newBuilder().url(url).build()
        return chain.proceed(newRequest)
    }

}
