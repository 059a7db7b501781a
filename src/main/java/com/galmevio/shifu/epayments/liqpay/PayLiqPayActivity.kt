/*
 * Runs one LiqPay payment on its own screen and hands the caller a status string through the
 * activity result. The caller builds the intent with newIntent carrying a Data parcel, and
 * onCreate reads it back. beginCheckout then takes one of two paths: a card checkout that opens
 * the checkout page in the WebView, or the Google Pay sheet, whose answer arrives in
 * onActivityResult and is sent on to LiqPay. Both paths may end in the WebView, where a finished
 * page starts polling the order status. Each outcome goes through returnStatusAndFinish, and all
 * Rx subscriptions share one composite disposable that onDestroy disposes.
 */
package com.galmevio.shifu.epayments.liqpay

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.github.salomonbrys.kodein.instance
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.CardPaymentSystem
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.epayments.GooglePayUtil
import com.galmevio.shifu.epayments.liqpay.api.ILiqPayApi

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.parcel.Parcelize

class PayLiqPayActivity : AppCompatActivity() {



    companion object {
        /**
         * The same key is used for the intent extra and the saved-state bundle, so onCreate reads
         * either one the same way.
         */
        private const val ARG_DATA = "data"

        /**
         * In this class the caller can get success, wait_accept, canceled or error. STATUS_UNKNOWN
         * only marks a failed poll inside checkStatus, and the filter there drops it.
         */
        const val EXTRA_PAYMENT_STATUS = "status"

        const val STATUS_SUCCESS = "success"
        const val STATUS_WAIT_ACCEPT = "wait_accept"
        const val STATUS_CANCEL = "canceled"
        const val STATUS_ERROR = "error"
        const val STATUS_UNKNOWN = "unknown"
        const val STATUS_HOLD_WAIT = "hold_wait"

        /**
         * The request code is passed to AutoResolveHelper, but onActivityResult reads results
         * without comparing requestCode.
         */
        private const val GOOGLE_PAY_REQUEST_CODE = 1


        fun newIntent(context: Context, data: Data): Intent {
            return Intent(context, PayLiqPayActivity::class.java).apply {
                putExtra(ARG_DATA, data)

            }
        }

        /**
         * Runs GooglePayUtil.isAppInstalled on the io scheduler and delivers the answer on the
         * main thread, so subscribers can touch views directly.
         */
        fun isGooglePayReadyToPay(context: Context): Single<Boolean> {
            return GooglePayUtil.isAppInstalled(context)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

        }
    }

    /**
     * showProgress creates it lazily and hideProgress sets it back to null, so a later
     * showProgress builds a fresh dialog rather than stacking two.
     */
    private var progressDialog: ProgressDialog? = null

    @BindView(R.id.web_view)
    @SuppressLint("NonConstantResourceId")
    lateinit var webView: WebView

    protected val api: ILiqPayApi = KodeinX.kodein.instance()

    private val disposable = RxCompositeDisposable()

    /**
     * An empty statusUrl means no server_url is sent, and googlePay selects the checkout path. sum
     * is formatted with Double.toString, so 150 is sent as "150.0".
     */
    @Parcelize
    data class Data(
        val liqPay: CardPaymentSystem.LiqPay,
        val phone: String,
        val sum: Double,
        val orderId: String,
        val description: String,
        val statusUrl: String = "",
        val googlePay: Boolean = false
    ) : Parcelable

    /**
     * Null only until onCreate. The require there is what lets every later data!! assume a value.
     */
    private var data: Data? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unipay)

        // Saved state wins over intent extras. A recreated activity reads the Data that
        // onSaveInstanceState stored under the same key.
        val bundle: Bundle? = savedInstanceState ?: intent.extras
        if (bundle != null) {
            data = bundle.getParcelable(ARG_DATA)
        }
        // Throws IllegalArgumentException when neither bundle carried Data, so the failure happens
        // at creation and not at the first data!! use.
        require(data != null)

        // Must run after setContentView so webView and the cancel click handler bind to the
        // inflated layout.
        ButterKnife.bind(this)

        // A recreated Google Pay screen gets the sheet's answer in onActivityResult, so the sheet
        // isn't opened again; a card checkout has nothing left running and starts again.
        if (savedInstanceState == null || !data!!.googlePay) {
            beginCheckout()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARG_DATA, data)
    }

    /**
     * With RESULT_OK and an intent, the Google Pay token is taken from the result JSON,
     * base64-encoded and sent as a gpay request signed with the private key. RESULT_CANCELED
     * finishes as canceled. Any other case, including RESULT_OK with a null intent, finishes as
     * error.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data != null && resultCode == Activity.RESULT_OK) {
            val json = GooglePayUtil.convertFromIntent(data)
            if (json == null) {
                returnStatusAndFinish(STATUS_ERROR)
                return
            }
            val publicKey = this.data!!.liqPay.publicKey
            val sum = this.data!!.sum.toString()
            val token = GooglePayUtil.getTokenFromJSON(json)
            val base64Token = ILiqPayApi.base64(token)
            val orderId = this.data!!.orderId
            val params = ILiqPayApi.createCheckoutParams(
                publicKey = publicKey, orderId = orderId,
                amount = sum,
                description = this.data!!.description,
                payType = "gpay",
                gPayToken = base64Token
            )

            // Data and signature are built from the same params map, so the signature covers
            // exactly the payload sent.
            val base64Data = ILiqPayApi.createBase64Data(params)
            val signature = ILiqPayApi.createSignature(params, this.data!!.liqPay.privateKey)
            disposable.add(api.request(base64Data, signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        when (response.status) {
                            // Success finishes at once. For 3ds_verify, showWebPage opens
                            // redirectTo and polls the same order id, and any other status
                            // finishes as error.
                            STATUS_SUCCESS -> returnStatusAndFinish(response.status)
                            "3ds_verify" -> showWebPage(response.redirectTo!!, this.data!!.orderId)
                            else -> {
                                AppLogger.log("google pay error - incorrect status ${response.status}")
                                returnStatusAndFinish(STATUS_ERROR)
                            }
                        }

                    },
                    { e ->
                        AppLogger.e(e)
                        AppLogger.toCrashlytics(e)
                        returnStatusAndFinish(STATUS_ERROR)
                    }
                )
            )

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    returnStatusAndFinish(STATUS_CANCEL)
                } else {
                    AppLogger.log("wrong request code")
                    AppLogger.toCrashlytics(java.lang.RuntimeException("wrong request code"))
                    returnStatusAndFinish(STATUS_ERROR)
                }
        }



    /**
     * The dialog is dismissed before super.onDestroy so its window does not outlive the activity.
     * Disposing stops any request or poll still running.
     */
    override fun onDestroy() {
        hideProgress()
        super.onDestroy()
        disposable.dispose()
    }

    /**
     * Reports canceled without waiting for requests in flight; onDestroy disposes them after
     * finish.
     */
    @OnClick(R.id.btn_cancel)
    @SuppressLint("NonConstantResourceId")
    fun onBtnCancelClick() {
        returnStatusAndFinish(STATUS_CANCEL)
    }


    /**
     * The progress dialog shown here is hidden either by returnStatusAndFinish or when
     * onPageFinished starts status polling.
     */
    private fun beginCheckout() {
        showProgress()
        if (data!!.googlePay) {
            payGooglePay()
        } else {
            payCard()
        }
    }

    /**
     * Posts a signed card checkout and does not read the response body. Only the URL of the final
     * HTTP request is used, so after any redirects the WebView opens the page the server ended on.
     * An empty statusUrl is sent as a null serverUrl.
     */
    private fun payCard() {
        val publicKey = data!!.liqPay.publicKey
        val orderId = data!!.orderId
        val amount = data!!.sum.toString()
        val server_url =
            if (data!!.statusUrl.isNotEmpty()) data!!.statusUrl else null
        val description = data!!.description
        val phone = data!!.phone

        val params = ILiqPayApi.createCheckoutParams(
            publicKey = publicKey,
            orderId = orderId,
            amount = amount,
            description = description,
            payTypes = "card",
            customer = phone,
            serverUrl = server_url
        )

        val base64Data = ILiqPayApi.createBase64Data(params)
        val signature = ILiqPayApi.createSignature(params, data!!.liqPay.privateKey)
        disposable.add(api.checkout(base64Data, signature)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    response.body()?.close()
                    showWebPage(response.raw().request().url().toString(), this.data!!.orderId)
                },
                { e ->
                    AppLogger.e(e)
                    AppLogger.toCrashlytics(e)
                    returnStatusAndFinish(STATUS_ERROR)
                }
            )
        )
    }

    /**
     * The IsReadyToPayRequest is only parsed: a null result ends with error and nothing else uses
     * it. The LiqPay public key goes in as merchantId with gateway "liqpay". resolveTask shows the
     * sheet and delivers the outcome to onActivityResult.
     */
    private fun payGooglePay() {
        val isReadyToPayJson = GooglePayUtil.getIsReadyToPayRequest()

        val request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString())
        if (request == null) {
            returnStatusAndFinish(STATUS_ERROR)
            return
        }

        val amount = data!!.sum
        val publikKey = data!!.liqPay.publicKey

        val paymentDataRequestJson = GooglePayUtil.getPaymentDataRequest(
            sum = amount,
            merchantId = publikKey,
            merchantName = getString(R.string.app_name),
            allowedCardNetworks = ILiqPayApi.ALLOWED_CARD_NETWORKS,
            gateway = "liqpay"
        )

        val paymentDataRequest = PaymentDataRequest.fromJson(paymentDataRequestJson.toString())
        val task = GooglePayUtil.createPaymentsClient(this).loadPaymentData(paymentDataRequest)
        AutoResolveHelper.resolveTask(task, this, GOOGLE_PAY_REQUEST_CODE)
    }

    /**
     * Turns on JavaScript and DOM storage for the payment pages, and returning true hides console
     * messages from logcat. Polling starts when a finished page URL begins with
     * ILiqPayApi.createStartPayUrl() or the listed 3-D Secure host. Each such finish starts its
     * own checkStatus subscription.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun showWebPage(url: String, id: String) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(cmsg: ConsoleMessage): Boolean {
                return true
            }
        }


        webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                if (url.startsWith(ILiqPayApi.createStartPayUrl())
                    ||
                    url.startsWith("https://3ds2-visasecure.acdcproc.com/")
                ) {
                    hideProgress()
                    checkStatus(id)
                }
            }
        }
        webView.loadUrl(url)
    }


    /**
     * Signs the status params once and reuses the same data and signature for every poll. A
     * request goes out every 500 ms, and flatMap lets slow requests overlap. An error becomes
     * STATUS_UNKNOWN, so one failed poll does not end the stream, and only success or wait_accept
     * pass the filter. If neither arrives within 10 minutes, about 1200 polls, the timeout errors
     * and the result is error.
     */
    private fun checkStatus(id: String) {
        val param = ILiqPayApi.createCheckStatusParams(data!!.liqPay.publicKey, id)
        val base64 = ILiqPayApi.createBase64Data(param)
        val signature = ILiqPayApi.createSignature(param, data!!.liqPay.privateKey)
        // Poll the payment status until it is accepted or the timeout is reached
        disposable.add(Observable.interval(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .flatMap {
                api.request(base64, signature)
                    .map { stat -> stat.status }
                    .onErrorReturn { e -> STATUS_UNKNOWN }
                    .toObservable()
            }
            .filter { stat -> stat == STATUS_SUCCESS || stat == STATUS_WAIT_ACCEPT }
            .timeout(10L, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { status ->
                    disposable.dispose()
                    // The first accepted status disposes the whole composite, which stops the
                    // interval and every other subscription, before finishing with that status.
                    returnStatusAndFinish(status)
                },
                { e ->
                    AppLogger.e(e)
                    AppLogger.toCrashlytics(e)
                    returnStatusAndFinish(STATUS_ERROR)
                }
            )
        )
    }


    /**
     * Not cancelable, so the back key cannot dismiss it. While a dialog exists, repeat calls do
     * nothing.
     */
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

    /**
     * With no dialog this only sets null again, so onDestroy and returnStatusAndFinish can both
     * call it.
     */
    private fun hideProgress() {
        progressDialog?.cancel()
        progressDialog = null
    }

    /**
     * Always sets RESULT_OK, even for cancel and error, so callers must read EXTRA_PAYMENT_STATUS
     * rather than resultCode. stopLoading halts any page still loading before finish.
     */
    private fun returnStatusAndFinish(status: String) {
        hideProgress()
        webView.stopLoading()
        val intent = Intent().apply {
            putExtra(EXTRA_PAYMENT_STATUS, status)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
