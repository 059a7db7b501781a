/*
 * Runs a card payment for a given sum inside a WebView and hands the outcome back to the calling
 * screen as an activity result. onCreate reads the sum, merchant id and key, then creates a
 * checkout order through the injected API and loads the checkout page it returns. The
 * WebViewClient watches page starts: after the bank challenge page, the next handler page starts
 * polling the order status. All Rx work shares one composite disposable. The cancel button,
 * failures and completion all end in returnStatusAndFinish.
 */
package com.galmevio.shifu.epayments.unipay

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
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.epayments.unipay.api.IUniPayApi
import com.galmevio.shifu.epayments.unipay.entities.OrderRequest
import com.galmevio.shifu.epayments.unipay.entities.OrderResponse
import com.galmevio.shifu.epayments.unipay.entities.StatusRequest
import com.galmevio.shifu.epayments.unipay.utils.Md5Util
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PayUniPayActivity : AppCompatActivity() {

    companion object {

        /**
         * Result extra key; its value is one of the three STATUS constants below.
         */
        const val EXTRA_PAYMENT_STATUS = "status"

        private const val MERCHANT_ID = "merchant_id"
        private const val SUM = "sum"
        private const val SECRET_KEY = "secret_key"

        const val STATUS_COMPLETED = "COMPLETED"
        const val STATUS_ERROR = "DECLINED"
        const val STATUS_CANCEL = "CANCELED"

        /**
         * sum is in major units; beginCheckout multiplies it by 100 for the order price.
         */
        fun newIntent(context: Context, sum: Double, merchantId: Int, secretKey: String): Intent {
            return Intent(context, PayUniPayActivity::class.java)
                    .putExtra(SUM, sum)
                    .putExtra(SECRET_KEY, secretKey)
                    .putExtra(MERCHANT_ID, merchantId)
        }
    }

    private val api: IUniPayApi = KodeinX.kodein.instance()

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.web_view)
    lateinit var webView: WebView

    private val disposable = RxCompositeDisposable()

    /**
     * -1 marks values not yet read from a bundle.
     */
    private var sum: Double = -1.0
    private var merchantId: Int = -1
    private var secretKey: String? = null

    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unipay)

        // Saved state wins over intent extras, so a recreated activity reuses the values written
        // in onSaveInstanceState. onCreate always calls beginCheckout, so a recreation also
        // creates a new order.
        val bundle = savedInstanceState ?: intent.extras
        bundle?.let {
            sum = it.getDouble(SUM)
            secretKey = it.getString(SECRET_KEY)
            merchantId = it.getInt(MERCHANT_ID)
        }
        // Throws IllegalArgumentException before any view is bound.
        require(merchantId != -1 && sum != -1.0 && secretKey != null)

        // Must follow setContentView, since it looks up the views in that layout, and must come
        // before webView is used.
        ButterKnife.bind(this)

        beginCheckout()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(MERCHANT_ID, merchantId)
        outState.putString(SECRET_KEY, secretKey)
        outState.putDouble(SUM, sum)
    }

    override fun onDestroy() {
        // Dismisses the dialog before the activity is torn down.
        hideProgress()
        super.onDestroy()
        // Drops pending request and polling subscriptions so their callbacks do not run on a
        // destroyed activity.
        disposable.dispose()
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.btn_cancel)
    fun onBtnCancelClick() {
        returnStatusAndFinish(STATUS_CANCEL)
    }

    private fun beginCheckout() {
        // Unix seconds, for example "1234567890", reused as user, order id and order name.
        val currentTime = (System.currentTimeMillis() / 1000).toString()

        showProgress()

        val order = OrderRequest().apply {
            this.merchantId = this@PayUniPayActivity.merchantId.toString()
            this.merchantUser = currentTime
            this.merchantOrderId = currentTime
            this.orderName = currentTime
            // Price in minor units: a sum of 12.5 gives 1250 and then "1250".
            this.orderPrice = (sum * 100).toInt().toString()
            // Set after the other fields, since the whole order is passed in to build the hash.
            this.hash = Md5Util.md5(this, secretKey!!)
        }

        // The request runs on an IO thread and the result arrives on the main thread, where the
        // WebView is touched. Any failure is logged and ends with DECLINED.
        disposable.add(api.createCheckout(order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { res -> showWebPage(res) },
                        { ex ->
                            AppLogger.e(ex)
                            AppLogger.toCrashlytics(ex)
                            returnStatusAndFinish(STATUS_ERROR)
                        }
                ))
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun showWebPage(response: OrderResponse) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webChromeClient = object : WebChromeClient() {
            // Returning true marks console messages as handled, so the WebView does not log them
            // itself.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                return true
            }
        }
        webView.webViewClient = object : WebViewClient() {

            // Set once the bank's challenge page has been opened; the next handler page starts the status check
            var inChallenge = false

            // The three checks are independent. The challenge URL sets the flag. The next
            // ClientHandler page clears it, shows progress and starts polling, so a handler page
            // seen before any challenge does nothing. The checkout page URL hides the dialog.
            override fun onPageStarted(view: WebView, url: String, facIcon: Bitmap?) {
                if (inChallenge && url.startsWith("https://ecommerce.ufc.ge/ecomm2/ClientHandler")) {
                    inChallenge = false
                    showProgress()
                    checkStatus(response)
                }
                if (url.startsWith("https://acs.tbcbank.ge/Challenge")) {
                    inChallenge = true
                }
                if (url.startsWith("https://www.unipay.com/inapp?id=")) {
                    hideProgress()
                }
            }

            override fun onPageFinished(view: WebView, url: String) {}
        }
        // Without data there is no checkout URL to load, so the payment ends as DECLINED.
        if (response.data != null) {
            webView.loadUrl(response.data!!.checkout)
        } else {
            returnStatusAndFinish(STATUS_ERROR)
        }
    }

    private fun checkStatus(response: OrderResponse) {
        val request = StatusRequest().apply {
            this.merchantId = this@PayUniPayActivity.merchantId.toString()
            // data was already checked for null in showWebPage before this flow could start.
            this.transactionId = response.data!!.unipayOrderHashId
            this.hash = Md5Util.md5(this, secretKey!!)
        }

        // Built once, but each flatMap subscribes again, so every tick sends a new status request.
        val singleStatus = api.checkStatus(request).map { it.data.status }

        // Poll the status until the payment is completed or the timeout expires
        disposable.add(Observable.interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap { singleStatus.toObservable() }
                .filter { it == STATUS_COMPLETED }
                .timeout(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // Disposes the shared container that holds this polling subscription,
                            // so no further ticks fire before finishing.
                            disposable.dispose()
                            returnStatusAndFinish(it)
                        },
                        { ex ->
                            AppLogger.e(ex)
                            AppLogger.toCrashlytics(ex)
                            // Reached on any request error, or when 10 seconds pass without a
                            // COMPLETED status, roughly 20 ticks at 500 ms.
                            returnStatusAndFinish(STATUS_ERROR)
                        }
                ))
    }

    private fun showProgress() {
        // The null check keeps repeated calls from beginCheckout and the status check from
        // stacking dialogs.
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
        // Does nothing when no dialog is shown. Clearing the field lets the next showProgress
        // create a new dialog.
        progressDialog?.cancel()
        progressDialog = null
    }

    private fun returnStatusAndFinish(status: String) {
        // Stops the current page so it does not keep loading while the activity finishes.
        webView.stopLoading()
        hideProgress()
        val result = Intent()
        result.putExtra(EXTRA_PAYMENT_STATUS, status)
        // RESULT_OK is used for completed, declined and cancelled alike, so callers must read
        // EXTRA_PAYMENT_STATUS to tell them apart.
        setResult(RESULT_OK, result)
        finish()
    }
}
