/*
 * Holds one order for the payment gateway and turns it into two outputs: the semicolon-joined text
 * a merchant signature is computed over, and a multipart form for the pay endpoint. The scalar
 * fields carry Gson names, while the three product lists feed only the signature text and the
 * form. merchantSignature must be set before either form builder is called, or its !! throws.
 */
package com.galmevio.shifu.epayments.wayforpay

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.Locale

import okhttp3.MultipartBody
import okhttp3.RequestBody

class WayForPayBody {
    @SerializedName("amount")
    @Expose
    var amount: Double? = null

    @SerializedName("currency")
    @Expose
    var currency: String? = null

    @SerializedName("merchantAccount")
    @Expose
    var merchantAccount: String? = null

    @SerializedName("merchantDomainName")
    @Expose
    var merchantDomainName: String? = null

    @SerializedName("merchantSignature")
    @Expose
    var merchantSignature: String? = null

    @SerializedName("orderReference")
    @Expose
    var orderReference: String? = null

    @SerializedName("orderDate")
    @Expose
    var orderDate: Long? = null

    @SerializedName("productCount")
    @Expose
    var productCount: Int? = null

    @SerializedName("productName")
    @Expose
    var productName: String? = null

    @SerializedName("productPrice")
    @Expose
    var productPrice: Double? = null

    /**
     * These are parallel lists, where index i of each describes one product. Both outputs emit
     * them list by list, so they must keep equal length and order.
     */
    val productNames: ArrayList<String> = ArrayList()
    val productCounts: ArrayList<Int> = ArrayList()
    val productPrices: ArrayList<Double> = ArrayList()

    fun toMerchantSignatureString(): String {
        // String templates turn nulls into the text null. For example, account a, domain d, order
        // o1, date 123, amount 10.5 and currency UAH give a;d;o1;123;10.5;UAH.
        var signatureString = "$merchantAccount;$merchantDomainName;$orderReference;$orderDate;$amount;$currency"
        // All names come first, then all counts, then all prices. Two items tea and cup with
        // counts 1 and 2 and prices 10.0 and 0.5 append ;tea;cup;1;2;10.0;0.5.
        if (productNames.isNotEmpty()) {
            for (name in productNames) {
                signatureString += ";$name"
            }
            for (count in productCounts) {
                signatureString += ";$count"
            }
            for (price in productPrices) {
                signatureString += ";$price"
            }
        }
        return signatureString
    }

    fun toRequestBody(): RequestBody {
        return createRequestBody(false)
    }

    fun toRequestBodyWithGp(): RequestBody {
        return createRequestBody(true)
    }

    /**
     * googlePay only adds googlePay to paymentSystems; every other part stays the same.
     */
    private fun createRequestBody(googlePay: Boolean): RequestBody {
        // Any device language other than uk or ru falls back to EN.
        val language = when (Locale.getDefault().language) {
            "uk" -> "UA"
            "ru" -> "RU"
            else -> "EN"
        }
        // The !! fields throw NullPointerException when unset. orderDate and amount use
        // toString(), so a null there is sent as the text null instead of failing.
        val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("merchantAccount", merchantAccount!!)
                .addFormDataPart("merchantDomainName", merchantDomainName!!)
                .addFormDataPart("orderReference", orderReference!!)
                .addFormDataPart("orderDate", orderDate.toString())
                .addFormDataPart("amount", amount.toString())
                .addFormDataPart("currency", currency!!)
                .addFormDataPart("merchantSignature", merchantSignature!!)
                .addFormDataPart("paymentSystems", "card" + if (googlePay) ";googlePay" else "")
                .addFormDataPart("language", language)
                .addFormDataPart("serviceUrl", "https://shop-backend.example/pay_api/wayforpay.php")
        // Repeated parts with the [] suffix send each list as an array, in the same order as the
        // signature text.
        for (name in productNames) {
            requestBody.addFormDataPart("productName[]", name)
        }
        for (count in productCounts) {
            requestBody.addFormDataPart("productCount[]", count.toString() + "")
        }
        for (price in productPrices) {
            requestBody.addFormDataPart("productPrice[]", price.toString() + "")
        }
        return requestBody.build()
    }
}
