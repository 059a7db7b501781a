/*
 * Declares the calls of an XML interface and builds the Retrofit client for them, with every call
 * posting an RkQuery body to the same xmlinterface.xml path. createApi reads the host from the
 * Kodein-provided Constants and passes it to RetrofitUtil's XML builder. It then attaches an
 * OkHttp client with 60-second timeouts, a logging interceptor, custom TLS settings and a
 * basic-auth authenticator. The calls differ only in their default query body and the response
 * type the reply is parsed into. Nothing is sent until a caller subscribes to the returned Single.
 */
package com.galmevio.shifu.data.net.api.rkeeper

import android.annotation.SuppressLint
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.rkeeper.pojo.CreateOrderResponse
import com.galmevio.shifu.data.net.api.rkeeper.pojo.MenuResponse
import com.galmevio.shifu.data.net.api.rkeeper.pojo.ModifiersResponse
import com.galmevio.shifu.data.net.api.rkeeper.pojo.ModifiersShamesResponse
import com.galmevio.shifu.data.net.api.rkeeper.pojo.PricesResponse
import com.galmevio.shifu.data.net.api.rkeeper.pojo.RkQuery
import com.galmevio.shifu.data.utils.RetrofitUtil
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.Single
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.Authenticator
import okhttp3.ConnectionSpec
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.http.Body
import retrofit2.http.POST

interface RKeeperApi {

    companion object {
        const val SPECIES_DISH = "psDish"
        const val STATUS_ACTIVE = "rsActive"
        const val PHOTO_SERVER_URL = "http://photo.example/photo/rkeeper/"

        fun createApi(): RKeeperApi {
            // The host is read on each createApi call, so a changed domain applies only to clients
            // created afterwards.
            val host = KodeinX.kodein.instance<Constants>().domainAPI
            val builder = RetrofitUtil.getBaseXmlBuilder(host)

            // Accepts any server certificate
            val trustAllCerts = object : X509TrustManager {
                override fun getAcceptedIssuers(): Array<X509Certificate> {
                    return arrayOf()
                }
                @SuppressLint("TrustAllX509TrustManager")
                override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
                }
                @SuppressLint("TrustAllX509TrustManager")
                override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
                }
            }
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, arrayOf<TrustManager>(trustAllCerts), SecureRandom())

            val client = OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .run {
                        val logger = HttpLoggingInterceptor()
                        // With level NONE the interceptor stays in the chain but logs nothing, so
                        // raising this level is the only change needed to see traffic.
                        logger.level = HttpLoggingInterceptor.Level.NONE
                        addInterceptor(logger)
                    }
                    .sslSocketFactory(sslContext.socketFactory, trustAllCerts)
                    .hostnameVerifier { _, _ -> true }
                    .connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS))
                    .authenticator(object : Authenticator {
                        // OkHttp calls this after a 401 challenge. Returning a request makes
                        // OkHttp retry with that request, and returning null gives up and hands
                        // the 401 to the caller.
                        override fun authenticate(route: Route?, response: Response): Request? {

                            // The login and password are read on every challenge, so new values
                            // stored in Constants.instance take effect on the next 401.
                            val user = Constants.instance.login
                            val psw = Constants.instance.password
                            val credential = Credentials.basic(user, psw)
                            // If the rejected request already carried exactly these credentials,
                            // resending it would loop. Returning null stops the retries here.
                            if (credential == response.request().header("Authorization")) {
                                return null
                            }

                            // This copies the rejected request and sets Authorization, replacing
                            // any earlier value.
                            return response.request().newBuilder()
                                    .header("Authorization", credential)
                                    .build()
                        }
                    })
                    .build()

            return builder
                    .client(client)
                    .build()
                    .create(RKeeperApi::class.java)
        }
    }

    /**
     * The default body lets callers fetch groups with no arguments, and passing another RkQuery
     * overrides it. The same default pattern applies to the four calls below.
     */
    @POST("xmlinterface.xml")
    fun getCategories(@Body body: RkQuery = RkQuery.GROUPS_QUERY): Single<MenuResponse>

    @POST("xmlinterface.xml")
    fun getProducts(@Body body: RkQuery = RkQuery.PRODUCTS_QUERY): Single<MenuResponse>

    @POST("xmlinterface.xml")
    fun getPrices(@Body body: RkQuery = RkQuery.PRICES_QUERY): Single<PricesResponse>

    @POST("xmlinterface.xml")
    fun getModifiers(@Body body: RkQuery = RkQuery.MODIFIERS_QUERY): Single<ModifiersResponse>

    @POST("xmlinterface.xml")
    fun getModifiersShames(@Body body: RkQuery = RkQuery.MOD_SHAMES_QUERY): Single<ModifiersShamesResponse>

    /**
     * Both order calls have no default, so the caller must build the RkQuery, and both replies
     * parse into CreateOrderResponse.
     */
    @POST("xmlinterface.xml")
    fun saveOrder(@Body body: RkQuery): Single<CreateOrderResponse>

    @POST("xmlinterface.xml")
    fun createOrder(@Body body: RkQuery): Single<CreateOrderResponse>

}
