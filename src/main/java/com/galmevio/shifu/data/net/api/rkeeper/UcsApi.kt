/*
 * Retrofit JSON client for a licence service that looks up a licence id by anchor, plus helpers
 * that build the anchor and the usr header the lookup expects.
 */
package com.galmevio.shifu.data.net.api.rkeeper

import android.util.Base64
import com.galmevio.shifu.data.utils.Md5Util
import com.galmevio.shifu.data.utils.RetrofitUtil
import io.reactivex.Single
import java.util.Locale
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface UcsApi {

    @GET("GetLicenseIdByAnchor")
    fun getLicenseIdByAnchor(
            @Query("anchor") anchor: String,
            @Header("usr") usr: String
    ): Single<Map<String, String>>

    companion object {

        // The system property shifu.ucsUrl names another licence server.
        private val URL get() = System.getProperty("shifu.ucsUrl", "https://l.ucs.ru/ls5api/api/License/")

        fun createApi(): UcsApi = RetrofitUtil.getBaseJsonRetrofit(URL).create(UcsApi::class.java)

        fun createAnchor(productGuid: String, restCode: String): String {
            // For example, productGuid "abc" and restCode "12" give "6:abc#12/17".
            return "6:$productGuid#$restCode/17"
        }

        // Base64 of "user;md5(user+password);md5(token)"
        fun createUsr(userName: String, password: String, token: String): String {
            // Lowercasing with Locale.ROOT keeps the hashes independent of the device locale.
            // NO_WRAP keeps the Base64 on a single line so it fits in one header value.
            return "$userName;${Md5Util.md5(userName + password).toLowerCase(Locale.ROOT)};${Md5Util.md5(token).toLowerCase(Locale.ROOT)}"
                    .toByteArray()
                    .let { Base64.encodeToString(it, Base64.NO_WRAP) }
        }

    }
}
