package com.galmevio.shifu.epayments.wayforpay.googlepay

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.epayments.GooglePayUtil
import com.galmevio.shifu.epayments.wayforpay.WayForPay
import com.galmevio.shifu.epayments.wayforpay.entities.ChargeRequest
import com.galmevio.shifu.epayments.wayforpay.entities.ChargeResponse
import com.galmevio.shifu.epayments.wayforpay.entities.CheckStatusRequest
import com.galmevio.shifu.epayments.wayforpay.entities.ProductWayForPay
import com.galmevio.shifu.view.utils.HmacMD5Generator
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentDataRequest
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Google Pay through WayForPay: asks Google Pay for a card token, charges it with a WayForPay
 * CHARGE request, runs the 3-D Secure page when the gateway asks for it, and returns RESULT_OK
 * with the WayForPay transaction status in the extra "status" (STATUS_CANCEL when the payer backs
 * out).
 */
class PayWayForPayGpActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_SUM = "sum"
        const val EXTRA_MERCHANT_LOGIN = "merchant_login"
        const val EXTRA_MERCHANT_DOMAIN = "merchant_domain"
        const val EXTRA_SECRET_KEY = "secret_key"
        const val EXTRA_PRODUCTS = "products"

        const val EXTRA_PAYMENT_STATUS = "status"

        const val STATUS_APPROVED = "Approved"
        const val STATUS_PENDING = "Pending"
        const val STATUS_CANCEL = "Cancel"
        const val STATUS_DECLINED = "Declined"

        private const val GOOGLE_PAY_REQUEST_CODE = 1

        @JvmStatic
        fun newIntent(context: Context, sum: Double, merchantLogin: String, merchantDomain: String?,
                      secretKey: String, products: ArrayList<ProductWayForPay>): Intent =
            Intent(context, PayWayForPayGpActivity::class.java)
                .putExtra(EXTRA_SUM, sum)
                .putExtra(EXTRA_MERCHANT_LOGIN, merchantLogin)
                .putExtra(EXTRA_MERCHANT_DOMAIN, merchantDomain)
                .putExtra(EXTRA_SECRET_KEY, secretKey)
                .putParcelableArrayListExtra(EXTRA_PRODUCTS, products)

        @JvmStatic
        fun isReadyToPay(context: Context): Single<Boolean> {
            return GooglePayUtil.isAppInstalled(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    private val api = WayForPay()
    private val disposable = RxCompositeDisposable()
    private var progressDialog: ProgressDialog? = null

    private lateinit var webView: WebView

    private var sum = 0.0
    private lateinit var merchantLogin: String
    private var merchantDomain: String? = null
    private lateinit var secretKey: String
    private var products: ArrayList<ProductWayForPay> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unipay)
        webView = findViewById<WebView>(R.id.web_view)!!
        findViewById<android.view.View>(R.id.btn_cancel)!!.setOnClickListener { returnStatusAndFinish(STATUS_CANCEL) }

        sum = intent.getDoubleExtra(EXTRA_SUM, 0.0)
        merchantLogin = requireNotNull(intent.getStringExtra(EXTRA_MERCHANT_LOGIN))
        merchantDomain = intent.getStringExtra(EXTRA_MERCHANT_DOMAIN)
        secretKey = requireNotNull(intent.getStringExtra(EXTRA_SECRET_KEY))
        products = intent.getParcelableArrayListExtra(EXTRA_PRODUCTS) ?: ArrayList()

        if (savedInstanceState == null) {
            payGooglePay()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hideProgress()
        disposable.dispose()
    }

    private fun payGooglePay() {
        val paymentDataRequestJson = GooglePayUtil.getPaymentDataRequest(
            sum = sum,
            merchantId = merchantLogin,
            merchantName = getString(R.string.app_name)
        )
        val paymentDataRequest = PaymentDataRequest.fromJson(paymentDataRequestJson.toString())
        val task = GooglePayUtil.createPaymentsClient(this).loadPaymentData(paymentDataRequest)
        AutoResolveHelper.resolveTask(task, this, GOOGLE_PAY_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != GOOGLE_PAY_REQUEST_CODE) return

        when (resultCode) {
            Activity.RESULT_OK -> {
                val json = data?.let { GooglePayUtil.convertFromIntent(it) }
                if (json == null) {
                    returnStatusAndFinish(STATUS_DECLINED)
                } else {
                    charge(json)
                }
            }
            Activity.RESULT_CANCELED -> returnStatusAndFinish(STATUS_CANCEL)
            else -> {
                AppLogger.log("google pay error - result code $resultCode")
                returnStatusAndFinish(STATUS_DECLINED)
            }
        }
    }

    private fun charge(paymentData: JSONObject) {
        val paymentMethodData = paymentData.getJSONObject("paymentMethodData")
        val info = paymentMethodData.optJSONObject("info")
        val address = paymentData.optJSONObject("shippingAddress")
        val names = (address?.optString("name") ?: "").trim().split(" ", limit = 2)

        val request = ChargeRequest().apply {
            merchantAccount = merchantLogin
            merchantDomainName = merchantDomain ?: ""
            orderReference = "gp_" + System.currentTimeMillis()
            orderDate = System.currentTimeMillis() / 1000
            amount = sum
            productName = products.map { it.name }
            productPrice = products.map { it.price }
            productCount = products.map { it.count }
            clientFirstName = names.getOrElse(0) { "" }
            clientLastName = names.getOrElse(1) { "" }
            clientEmail = paymentData.optString("email")
            clientPhone = address?.optString("phoneNumber") ?: ""
            gpToken = GooglePayUtil.getTokenFromJSON(paymentData)
            gpTokenizationType = paymentMethodData.getJSONObject("tokenizationData").optString("type")
            gpPMTCardDetails = info?.optString("cardDetails") ?: ""
            gpPMTCardNetwork = info?.optString("cardNetwork") ?: ""
            gpPMType = paymentMethodData.optString("type")
            gpPMDescription = paymentMethodData.optString("description")
            cardHolder = names.joinToString(" ")
        }
        try {
            request.merchantSignature = HmacMD5Generator.calculateMD5(request.toMerchantSignatureString(), secretKey)
        } catch (e: Exception) {
            AppLogger.e(e)
            AppLogger.toCrashlytics("WayForPay HmacMD5Generator error", e)
            returnStatusAndFinish(STATUS_DECLINED)
            return
        }

        showProgress()
        disposable.add(api.payGooglePay(request)
            .subscribe(
                { response ->
                    hideProgress()
                    if (!response.d3AcsUrl.isNullOrEmpty()) {
                        show3ds(response, request.orderReference)
                    } else {
                        returnStatusAndFinish(response.transactionStatus ?: STATUS_DECLINED)
                    }
                },
                { e ->
                    AppLogger.e(e)
                    AppLogger.toCrashlytics(e)
                    returnStatusAndFinish(STATUS_DECLINED)
                }
            ))
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun show3ds(response: ChargeResponse, orderReference: String) {
        val termUrl = response.returnUrl ?: ""
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                if (termUrl.isNotEmpty() && url.startsWith(termUrl)) {
                    checkStatus(orderReference)
                }
            }
        }
        val postData = "PaReq=" + Uri.encode(response.d3Pareq ?: "") +
                "&MD=" + Uri.encode(response.d3Md ?: "") +
                "&TermUrl=" + Uri.encode(termUrl)
        webView.postUrl(response.d3AcsUrl!!, postData.toByteArray())
    }

    private fun checkStatus(orderReference: String) {
        val request = CheckStatusRequest().apply {
            merchantAccount = merchantLogin
            this.orderReference = orderReference
        }
        try {
            request.merchantSignature = HmacMD5Generator.calculateMD5(request.toMerchantSignatureString(), secretKey)
        } catch (e: Exception) {
            AppLogger.e(e)
            returnStatusAndFinish(STATUS_DECLINED)
            return
        }
        showProgress()
        // Polls until the transaction leaves processing or the timeout is reached
        disposable.add(Observable.interval(500, TimeUnit.MILLISECONDS)
            .flatMap {
                api.checkStatus(request)
                    .map { it.transactionStatus ?: "" }
                    .onErrorReturn { "" }
                    .toObservable()
            }
            .filter { it.isNotEmpty() && it != "InProcessing" && it != "WaitingAuthComplete" }
            .take(1)
            .timeout(10L, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { status -> returnStatusAndFinish(status) },
                { e ->
                    AppLogger.e(e)
                    returnStatusAndFinish(STATUS_DECLINED)
                }
            ))
    }

    private fun showProgress() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this).apply {
                setTitle(R.string.please_wait)
                setMessage(getString(R.string.loadings))
                setCancelable(false)
                show()
            }
        }
    }

    private fun hideProgress() {
        progressDialog?.cancel()
        progressDialog = null
    }

    private fun returnStatusAndFinish(status: String) {
        hideProgress()
        webView.stopLoading()
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_PAYMENT_STATUS, status))
        finish()
    }
}
