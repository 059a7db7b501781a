/*
 * Builds the JSON request bodies that the Google Pay Android API takes, then reads the result
 * back. getIsReadyToPayRequest and getPaymentDataRequest both start from the same base object with
 * API version fields and add a card payment method. The payment data request also adds
 * tokenization, price, merchant and address requirements. After the payment sheet returns,
 * convertFromIntent turns the result Intent into JSON and getTokenFromJSON pulls out the gateway
 * token. Defaults for currency, country, networks and gateway come from the constants at the end
 * of the object.
 */
package com.galmevio.shifu.epayments

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import io.reactivex.Single
import java.math.BigDecimal
import java.math.RoundingMode
import org.json.JSONArray
import org.json.JSONObject

object GooglePayUtil {

    /**
     * The environment comes from PAYMENTS_ENVIRONMENT, so every client made here uses the same
     * environment whatever the caller.
     */
    fun createPaymentsClient(activity: Activity): PaymentsClient {
        val walletOptions = Wallet.WalletOptions.Builder().setEnvironment(PAYMENTS_ENVIRONMENT).build()
        return Wallet.getPaymentsClient(activity, walletOptions)
    }

    /**
     * Gives the body for a readiness check, using the base card method with no tokenization
     * specification attached.
     */
    fun getIsReadyToPayRequest(
        apiVersion: Int = API_VERSION,
        apiVersionMinor: Int = API_VERSION_MINOR,
        allowedAuthMethods: List<String> = SUPPORTED_METHODS,
        allowedCardNetworks: List<String> = SUPPORTED_NETWORKS
    ): JSONObject {
        return getBaseRequest(apiVersion, apiVersionMinor)
            .put(
                "allowedPaymentMethods", JSONArray()
                    .put(
                        getBaseCardPaymentMethod(
                            getAllowedCardAuthMethods(allowedAuthMethods),
                            getAllowedCardNetworks(allowedCardNetworks)
                        )
                    )
            )
    }

    /**
     * See [PaymentDataRequest](https://developers.google.com/pay/api/android/reference/object.PaymentDataRequest)
     * for more information on request body
     */
    fun getPaymentDataRequest(
        sum: Double,
        countryCodes: List<String> = listOf(COUNTRY_CODE),
        merchantId: String,
        merchantName: String,
        allowedAuthMethods: List<String> = SUPPORTED_METHODS,
        allowedCardNetworks: List<String> = SUPPORTED_NETWORKS,
        gateway: String = PAYMENT_GATEWAY_TOKENIZATION_NAME,
        countryCode: String = COUNTRY_CODE,
        currencyCode: String = CURRENCY_CODE,
        apiVersion: Int = API_VERSION,
        apiVersionMinor: Int = API_VERSION_MINOR
    ): JSONObject {
        // Converts the amount to whole micros first so the rounding to cents happens in
        // BigDecimal. toLong drops any fraction of a micro, so 12.5 becomes 12500000 and then
        // "12.50". A floating product that lands just under a whole micro is truncated down by one
        // micro.
        val price = microsToString((sum * 1000000).toLong())
        return getBaseRequest(apiVersion, apiVersionMinor)
            .put(
                "allowedPaymentMethods", JSONArray()
                    .put(
                        getCardPaymentMethod(
                            merchantId,
                            gateway,
                            getAllowedCardAuthMethods(allowedAuthMethods),
                            getAllowedCardNetworks(allowedCardNetworks)
                        )
                    )
            )
            .put("transactionInfo", getTransactionInfo(price, countryCode, currencyCode))
            .put("merchantInfo", getMerchantInfo(merchantName))
            .put("emailRequired", true)
            .put("shippingAddressRequired", true)
            .put(
                "shippingAddressParameters", JSONObject()
                    .put("phoneNumberRequired", true)
                    .put("allowedCountryCodes", JSONArray(countryCodes))
            )
    }

    private fun getBaseRequest(apiVersion: Int, apiVersionMinor: Int): JSONObject {
        return JSONObject()
            .put("apiVersion", apiVersion)
            .put("apiVersionMinor", apiVersionMinor)
    }

    /**
     * The merchantId argument is placed under gatewayMerchantId inside the gateway parameters,
     * while merchantName goes separately into merchantInfo.
     */
    private fun getTokenizationSpecification(merchantId: String, gateway: String): JSONObject {
        return JSONObject()
            .put("type", "PAYMENT_GATEWAY")
            .put(
                "parameters", JSONObject()
                    .put("gateway", gateway)
                    .put("gatewayMerchantId", merchantId)
            )
    }

    private fun getAllowedCardNetworks(supportedNetworks: List<String>) = JSONArray(supportedNetworks)

    private fun getAllowedCardAuthMethods(supportedMethods: List<String>) = JSONArray(supportedMethods)

    /**
     * Shared by both request builders, so both always ask for a full billing address. The
     * readiness and payment requests describe the same card method apart from tokenization.
     */
    private fun getBaseCardPaymentMethod(allowedAuthMethods: JSONArray, allowedCardNetworks: JSONArray): JSONObject {
        return JSONObject()
            .put("type", "CARD")
            .put(
                "parameters", JSONObject()
                    .put("allowedAuthMethods", allowedAuthMethods)
                    .put("allowedCardNetworks", allowedCardNetworks)
                    .put("billingAddressRequired", true)
                    .put("billingAddressParameters", JSONObject().put("format", "FULL"))
            )

    }

    private fun getCardPaymentMethod(
        merchantId: String,
        gateway: String,
        allowedAuthMethods: JSONArray,
        allowedCardNetworks: JSONArray
    ): JSONObject {
        val cardPaymentMethod = getBaseCardPaymentMethod(allowedAuthMethods, allowedCardNetworks)
        val tokenizationSpecification = getTokenizationSpecification(merchantId, gateway)
        // JSONObject.put changes the object in place, so the base object returned above now
        // carries the tokenization specification too.
        cardPaymentMethod.put("tokenizationSpecification", tokenizationSpecification)
        return cardPaymentMethod
    }

    /**
     * totalPriceStatus is fixed at FINAL, so the price passed in must already be the exact amount
     * to charge.
     */
    private fun getTransactionInfo(price: String, countryCode: String, currencyCode: String): JSONObject {
        return JSONObject()
            .put("totalPrice", price)
            .put("totalPriceStatus", "FINAL")
            .put("countryCode", countryCode)
            .put("currencyCode", currencyCode)
    }

    private fun getMerchantInfo(merchantName: String): JSONObject {
        return JSONObject().put("merchantName", merchantName)
    }

    /**
     * Converts micros (non-divisible currency portion) amount to a string that represents amount in the
     * basic currency units.
     */
    private fun microsToString(micros: Long): String {
        // Dividing by 10^6 is always exact in BigDecimal, so no rounding mode is needed there.
        // setScale then rounds half-even to cents: 12345000 micros gives 12.345 and then "12.34".
        return BigDecimal(micros).divide(MICROS).setScale(2, RoundingMode.HALF_EVEN).toString()
    }

    /**
     * Returns null when the Intent holds no PaymentData; otherwise re-parses the payment data's
     * JSON string into a JSONObject.
     */
    fun convertFromIntent(intent: Intent): JSONObject? {
        val paymentData = PaymentData.getFromIntent(intent)
        return paymentData?.let { JSONObject(it.toJson()) }
    }

    /**
     * Expects the shape paymentMethodData.tokenizationData.token. Any missing key makes org.json
     * throw JSONException rather than return null.
     */
    fun getTokenFromJSON(json: JSONObject): String {
        val paymentInfo = json.getJSONObject("paymentMethodData")
        val tokenizationData = paymentInfo.getJSONObject("tokenizationData")
        return tokenizationData.getString("token")
    }

    /**
     * The query runs on each subscription, not when this method is called, and the Single always
     * succeeds with a boolean.
     */
    fun isAppInstalled(context: Context): Single<Boolean> {
        return Single.create {
            val action = "android.intent.action.VIEW"
            val pkg = "com.google.android.apps.walletnfcrel"
            val intent = Intent(action)
            intent.setPackage(pkg)

            // Counts the activities able to handle a VIEW intent limited to that package; zero
            // matches means false.
            val numberOfActivities =
                context.packageManager.queryIntentActivities(intent, 0).size

            val isInstalled = numberOfActivities > 0

            it.onSuccess(isInstalled)
        }
    }

    private const val PAYMENTS_ENVIRONMENT = 1
    private const val API_VERSION = 2
    private const val API_VERSION_MINOR = 0
    private const val PAYMENT_GATEWAY_TOKENIZATION_NAME = "wayforpay"
    private const val CURRENCY_CODE = "UAH"
    private const val COUNTRY_CODE = "UA"
    /**
     * Used for allowedAuthMethods in both requests unless the caller passes its own list.
     */
    private val SUPPORTED_METHODS = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")
    private val SUPPORTED_NETWORKS = listOf("AMEX", "DISCOVER", "JCB", "MASTERCARD", "VISA")

    /**
     * Divisor for microsToString. It is built from a string so the value is exact.
     */
    private val MICROS = BigDecimal("1000000")
}
