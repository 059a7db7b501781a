/*
 * Fetches a payment order's state from a SOAP 1.2 GetState service and builds the browser URL that
 * starts a payment. getState takes its envelope from createGetStateRequest in the companion object
 * and posts it asynchronously inside an RxJava Single. The map chain then turns the escaped angle
 * brackets back into markup, cuts out the Base64 text inside <response>, decodes it and returns
 * the inner <state> text. createApi returns an anonymous object that overrides nothing, so callers
 * get the default getState.
 */
package com.galmevio.shifu.epayments.clever.api

import android.util.Base64
import com.galmevio.shifu.data.utils.Md5Util
import com.galmevio.shifu.epayments.clever.pojo.CleverRequestBody
import com.squareup.okhttp.Callback
import com.squareup.okhttp.MediaType
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import com.squareup.okhttp.RequestBody
import com.squareup.okhttp.Response
import io.reactivex.Single
import java.io.IOException

interface ICleverApi {

    /**
     * If a <response> or <state> marker is missing, indexOf gives -1 and substring throws; map
     * turns that exception into an error on the Single.
     */
    fun getState(merchantLogin: String,
                 merchantPass: String, orderId: String): Single<String> {

        return Single.create<String> { subscriber ->

            val requestBody = createGetStateRequest(merchantLogin, merchantPass, orderId)

            val client = OkHttpClient()
            val mediaType = MediaType.parse("application/soap+xml; charset=utf-8")
            val body = RequestBody.create(mediaType, requestBody)

            val request = Request.Builder()
                .url("${URL_CHECKOUT}APB.SV.WebPayment.AgentService.asmx?op=GetState")
                .method("POST", body)
                .addHeader("Content-Type", "application/soap+xml; charset=utf-8")
                .build()

            // enqueue runs the call on OkHttp's own threads, so the Single emits on one of those
            // threads unless the caller adds observeOn.
            client.newCall(request).enqueue(object : Callback {

                override fun onFailure(request: Request?, e: IOException?) {
                    subscriber.onError(e!!)
                }

                override fun onResponse(response: Response?) {
                    // The whole reply body is read into one string here, before any of the parsing
                    // maps run.
                    subscriber.onSuccess(response!!.body().string())
                }
            })
        }
            // Unescape the SOAP payload, decode the Base64 <response> and extract the <state> value
            .map { result -> result.replace("&lt;", "<") }
            .map { result -> result.replace("&gt;", ">") }
            .map { result -> result.substring(result.indexOf("<response>"), result.indexOf("</response>")) }
            .map { result -> result.replace("<response>", "") }
            .map { result -> String(Base64.decode(result, Base64.DEFAULT)) }
            .map { result -> result.substring(result.indexOf("<state>"), result.indexOf("</state>")) }
            .map { result -> result.replace("<state>", "") }
    }

    companion object {
        private val URL_CHECKOUT = "https://ws.agroprombank.com/merchant/"
        private val URL = "https://www.agroprombank.com/payments/"

        fun createApi(): ICleverApi {
            return object : ICleverApi {}
        }

        /**
         * The body's own parameter string is appended after the query mark, giving URL +
         * "PaymentStart?" + params.
         */
        fun createPaymentStartUrl(cleverRequestBody: CleverRequestBody): String {
            return URL + "PaymentStart?" + cleverRequestBody.createRequestParams()
        }

        fun createGetStateRequest(merchantLogin: String,
                                  merchantPass: String,
                                  orderId: String): String {

            // The signature is the MD5 of login, order id and password joined by colons; login
            // "m1", order "42" and password "p" hash "m1:42:p".
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n" +
                "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\r\n" +
                "  <soap12:Body>\r\n" +
                "    <GetState xmlns=\"http://webpayment.services.agroprombank.com/\">\r\n" +
                "      <merchantId>$merchantLogin</merchantId>\r\n" +
                "      <invoiceId>$orderId</invoiceId>\r\n" +
                "      <signature>${Md5Util.md5("$merchantLogin:$orderId:$merchantPass")}</signature>\r\n" +
                "    </GetState>\r\n" +
                "  </soap12:Body>\r\n" +
                "</soap12:Envelope>"
        }
    }
}
