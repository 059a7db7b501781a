/*
 * Builds the query string for a payment request to a merchant gateway and signs it with an MD5
 * hash. The hash covers the colon-joined fields plus the merchant password, which never appears in
 * the query itself. The field order in createRequestParams and in the signature must change
 * together.
 */
package com.galmevio.shifu.epayments.clever.pojo

import com.galmevio.shifu.data.utils.Md5Util
import java.net.URLEncoder

data class CleverRequestBody(
    val merchantLogin: String,
    val merchantPass: String,
    val requestCurrCode: String = "000",
    val requestSum: Int,
    val nIvId: String,
    val description: String,
    val isTest: Int = 0
)
{
    /**
     * The description is URL-encoded in the query so that "&" or "=" in it cannot split
     * the parameter string.
     */
    fun createRequestParams() = "MerchantLogin=${merchantLogin}&" +
            "nivid=$nIvId&" +
            "istest=$isTest&" +
            "RequestSum=${requestSum}&" +
            "RequestCurrCode=${requestCurrCode}&" +
            "Desc=${URLEncoder.encode(description, "UTF-8")}&" +
            "SignatureValue=${createSignature()}"

    /**
     * Hashes the description unencoded, unlike the query. For example, login "m", nivid "1", test
     * 0, sum 100, currency "000", description "x" and password "p" hash as "m:1:0:100:000:x:p".
     */
    private fun createSignature(): String {
        val MD5 = Md5Util
        return MD5.md5(
            "$merchantLogin:" +
                    "$nIvId:" +
                    "$isTest:" +
                    "$requestSum:" +
                    "$requestCurrCode:" +
                    "$description:" +
                    "$merchantPass")

    }

}
