/*
 * Runs a card checkout: it reads the amount and wallet settings passed by newIntent (or restored
 * from saved state), creates an order through the injected API, and opens the returned checkout
 * page in a WebView. When the WebView starts loading a result URL, the activity polls the order
 * status until a completed status arrives or ten seconds pass. The cancel button, a failed order
 * creation and each polling outcome all end through returnStatusAndFinish, which puts the status
 * string in EXTRA_PAYMENT_STATUS. All subscriptions share one composite disposable, and a single
 * progress dialog covers the network calls and page loading.
 */
package com.galmevio.shifu.epayments.vivawallet

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.CardPaymentSystem
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.epayments.vivawallet.api.IVivaWalletApi
import com.galmevio.shifu.epayments.vivawallet.entities.OrderRequest
import com.galmevio.shifu.epayments.vivawallet.entities.OrderResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

@SuppressLint("NonConstantResourceId")
class PayVivaWalletActivity : AppCompatActivity() {

    /**
     * Bound by ButterKnife.bind in onCreate; it cannot be used before that call.
     */
    @BindView(R.id.web_view) lateinit var webView: WebView
    /**
     * Null means no dialog is showing.
     */
    private var progressDialog: ProgressDialog? = null

    companion object {
        /**
         * Key of the result extra; its value is STATUS_CANCEL, STATUS_ERROR or the polled status,
         * which can only equal STATUS_COMPLETED.
         */
        const val EXTRA_PAYMENT_STATUS      = "status"
        private const val SUM               = "sum"
        private const val VIVA_WALLET       = "viva_wallet"

        const val STATUS_COMPLETED  = "F"
        const val STATUS_ERROR      = "DECLINED"
        const val STATUS_CANCEL     = "CANCELED"

        fun newIntent(context: Context, sum: Double, vivaWallet: CardPaymentSystem.VivaWallet): Intent =
            Intent(context, PayVivaWalletActivity::class.java)
                .putExtra(SUM, sum)
                .putExtra(VIVA_WALLET, vivaWallet)
    }

    private val api: IVivaWalletApi = KodeinX.kodein.instance()

    /**
     * Built once in onCreate from the merchant id and secret key, then sent with both createOrder
     * and checkStatus.
     */
    private lateinit var auth: String

    /**
     * -1.0 marks that no amount was read; onCreate refuses to continue with it.
     */
    private var sum = -1.0
    private var vivaWallet: CardPaymentSystem.VivaWallet? = null
    private val disposable = RxCompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unipay)

        (savedInstanceState ?: intent.extras)?.run {
            sum = getDouble(SUM)
            vivaWallet = getParcelable(VIVA_WALLET)
        }

        // Throws IllegalArgumentException when either value was not supplied.
        require(vivaWallet != null && sum != -1.0)

        // Must run before beginCheckout, because showWebPage and returnStatusAndFinish use
        // webView.
        ButterKnife.bind(this)

        auth = IVivaWalletApi.createAuthorizationHeader(vivaWallet!!.merchantId, vivaWallet!!.secretKey)

        // Runs on every onCreate, including recreation, so each one requests a new order.
        beginCheckout()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(VIVA_WALLET, vivaWallet)
        outState.putDouble(SUM, sum)
    }

    /**
     * The dialog is dismissed while the window still exists; disposing afterwards stops pending
     * callbacks from acting on a destroyed activity.
     */
    override fun onDestroy() {
        hideProgress()
        super.onDestroy()
        disposable.dispose()
    }

    @OnClick(R.id.btn_cancel)
    fun onBtnCancelClick() {
        returnStatusAndFinish(STATUS_CANCEL)
    }

    private fun beginCheckout() {

        showProgress()

        val request = OrderRequest()
        // amount is sent in cents
        request.amount = Math.round(sum * 100).toInt()
        request.paymentTimeOut = 1200
        request.sourceCode = vivaWallet?.sourceCode

        // The request runs on the io scheduler and the result is delivered on the main thread,
        // because showWebPage touches the WebView.
        disposable.add(
            api.createOrder(auth, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> showWebPage(response) },
                    { throwable ->
                        AppLogger.e(throwable)
                        AppLogger.toCrashlytics(throwable)
                        returnStatusAndFinish(STATUS_ERROR)
                    })
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun showWebPage(response: OrderResponse) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        webView.webChromeClient = object : WebChromeClient() {
            // Returning true marks every console message as handled, so none are passed on for
            // default logging.
            override fun onConsoleMessage(msg: ConsoleMessage): Boolean {
                return true
            }
        }

        val orderUrl = IVivaWalletApi.createCheckoutUrl(response.orderCode)

        webView.webViewClient = object : WebViewClient() {

            // Only the first result URL starts polling, so a reload or redirect of the result page
            // cannot start a second loop.
            var awaitingResult = true

            override fun onPageStarted(view: WebView, url: String, facIcon: Bitmap?) {

                if (awaitingResult && url.startsWith("https://www.vivapayments.com/web/checkout/result?")) {
                    awaitingResult = false
                    showProgress()
                    checkStatus(response)
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                // Only the checkout page itself hides the dialog; a dialog shown for the result
                // page stays up until the activity finishes.
                if (url == orderUrl) {
                    hideProgress()
                }
            }
        }

        webView.loadUrl(orderUrl)
    }

    private fun checkStatus(response: OrderResponse) {
        // Empty when the response has no transactions; otherwise it holds the status id of the
        // first transaction.
        val maybe = api.checkStatus(auth, response.orderCode)
            .filter { it.transactions.isNotEmpty() }
            .map { it.transactions[0].statusId }

        // Every 500 ms the status check runs again, and empty or non-completed results are
        // dropped. The stream therefore emits only when the status is completed, and timeout
        // errors if that takes 10 s, which is about 20 ticks.
        disposable.add(
            Observable.interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap { maybe.toObservable() }
                .filter { it == STATUS_COMPLETED }
                .timeout(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ status ->
                    disposable.dispose()
                    returnStatusAndFinish(status) /*  прибегаем сюда только если статус Success  */
                }, { throwable ->
                    AppLogger.e(throwable)
                    AppLogger.toCrashlytics(throwable)
                    // A TimeoutException after 10 s without a completed status also ends here.
                    returnStatusAndFinish(STATUS_ERROR)
                })
        )
    }

    private fun showProgress() {
        // Repeated calls, from beginCheckout and then from the result URL, still show only one
        // dialog.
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
        webView.stopLoading()
        hideProgress()
        // RESULT_OK is set for every outcome, including cancel and error, so the caller must read
        // the status extra.
        setResult(RESULT_OK, Intent().putExtra(EXTRA_PAYMENT_STATUS, status))
        finish()
    }

}
