/*
 * Builds preconfigured Retrofit and OkHttp builders for JSON or XML APIs that return RxJava2
 * types. getBaseClientBuilder supplies an OkHttp client with timeouts and one interceptor.
 * getBaseBuilder joins a base URL, that client, a converter and a call adapter. The JSON and XML
 * variants only change the default converter, Gson or SimpleXml. Builders are returned so callers
 * can add settings before build.
 */
package com.galmevio.shifu.data.utils

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

object RetrofitUtil {


    fun getBaseHttpLoggingInterceptor(): HttpLoggingInterceptor {
        // NONE level keeps request and response bodies, headers included, out of the log.
        return HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
    }

    /**
     * Every timeout defaults to 60 seconds. The builder is returned unbuilt so more interceptors
     * or settings can be added.
     */
    fun getBaseClientBuilder(
        readTimeoutInSeconds: Long = 60L,
        writeTimeoutInSeconds: Long = 60L,
        connectTimeoutInSeconds: Long = 60L,
        interceptor: Interceptor = getBaseHttpLoggingInterceptor()
    ): OkHttpClient.Builder {
        return OkHttpClient
            .Builder()
            .readTimeout(readTimeoutInSeconds, TimeUnit.SECONDS)
            .writeTimeout(writeTimeoutInSeconds, TimeUnit.SECONDS)
            .connectTimeout(connectTimeoutInSeconds, TimeUnit.SECONDS)
            .addInterceptor(interceptor)
    }


    /**
     * Retrofit's baseUrl throws IllegalArgumentException when the URL path does not end in "/".
     * Each call that uses the default client builds a new OkHttpClient.
     */
    fun getBaseBuilder(
        url: String,
        client: OkHttpClient = getBaseClientBuilder().build(),
        converterFactory: Converter.Factory,
        callAdapterFactory: CallAdapter.Factory = RxJava2CallAdapterFactory.create()
    ): Retrofit.Builder {
        return Retrofit.Builder()
            .baseUrl(url)
            .addCallAdapterFactory(callAdapterFactory)
            .addConverterFactory(converterFactory)
            .client(client)
    }

    //based on gson converter and rxjava2 call adapter
    fun getBaseJsonBuilder(
        url: String,
        client: OkHttpClient = getBaseClientBuilder().build(),
        converterFactory: Converter.Factory = GsonConverterFactory.create(),
        callAdapterFactory: CallAdapter.Factory = RxJava2CallAdapterFactory.create()
    ): Retrofit.Builder {
        return getBaseBuilder(url, client, converterFactory, callAdapterFactory)
    }

    /**
     * This gives a JSON Retrofit with every default in place: 60-second timeouts, the logging
     * interceptor, Gson and RxJava2.
     */
    fun getBaseJsonRetrofit(url: String): Retrofit = getBaseJsonBuilder(url).build()

    fun getBaseXmlBuilder(
        url: String,
        client: OkHttpClient = getBaseClientBuilder().build(),
        converterFactory: Converter.Factory = SimpleXmlConverterFactory.create(),
        callAdapterFactory: CallAdapter.Factory = RxJava2CallAdapterFactory.create()
    ): Retrofit.Builder {
        return getBaseBuilder(url, client, converterFactory, callAdapterFactory)
    }
}
