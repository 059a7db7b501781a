/*
 * Runs a payment checkout in a WebView and reports its outcome to the calling activity. The
 * payment Data arrives through the intent built by newIntent, or from saved state, and is turned
 * into a start URL by ICleverApi. Once a page under the payments prefix finishes loading, the
 * activity polls the order state through the api. The first success status, a cancel click, or a
 * polling failure or timeout ends the activity with the status in the EXTRA_PAYMENT_STATUS extra.
 * A progress dialog covers the wait for the payments page, and the shared disposable holds the
 * polling subscription.
 */
package com.galmevio.shifu.epayments.clever

import android.annotation.SuppressLint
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
import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.epayments.clever.api.ICleverApi
import com.galmevio.shifu.epayments.clever.pojo.CleverRequestBody

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

import kotlinx.android.parcel.Parcelize

open class PayCleverActivity : AppCompatActivity()
{
    private val disposable = RxCompositeDisposable()

    private var data: Data? = null
    private var progressDialog: ProgressDialog? = null

    /**
     * Open so a subclass can supply its own api. By default it is resolved from the Kodein
     * container.
     */
    protected open val api: ICleverApi = KodeinX.kodein.instance()

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.web_view)
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unipay)
        // Saved state takes priority over the launch extras, so a recreated activity keeps its
        // Data. Without either, require throws IllegalArgumentException before any view is bound.
        data = (savedInstanceState ?: intent.extras)?.getParcelable(ARG_DATA)
        require(data != null)
        ButterKnife.bind(this)
        beginCheckout()
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARG_DATA, data)
    }

    override fun onDestroy()
    {
        hideProgress()
        super.onDestroy()

        // Disposing here stops the polling, so no result callback arrives after destroy.
        disposable.dispose()
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.btn_cancel)
    fun onBtnCancelClick()
    {
        returnStatusAndFinish(STATUS_CANCEL)
    }

    private fun beginCheckout()
    {
        data!!.apply {
            val body = CleverRequestBody(
                merchantLogin = merchantLogin,
                merchantPass = merchantPass,
                requestSum = (sum * 100).roundToInt(),
                nIvId = orderId,
                description = description,
            )

            showWebPage(ICleverApi.createPaymentStartUrl(body))
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun showWebPage(url: String)
    {
        showProgress()
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webChromeClient = object : WebChromeClient() {
            // Returning true marks each page console message as handled by this client.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage) = true
        }

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, link: String) {
                // Start polling the order state once the bank's payments page has loaded
                if (link.startsWith("https://www.agroprombank.com/payments/")) {
                    hideProgress()
                    checkStatus()
                }
            }
        }

        webView.loadUrl(url)
    }

    // Polls the order state every 500 ms until it reports success; gives up after 10 minutes
    private fun checkStatus()
    {
        // Each tick starts a separate getState call. onErrorReturn turns a failed call into
        // STATUS_UNKNOWN, so one network error does not end the stream; the filter simply drops
        // it. Only STATUS_SUCCESS reaches subscribe. If no success arrives within the timeout, the
        // error branch reports STATUS_ERROR.
        disposable.add(Observable
            .interval(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .flatMap {
                api
                    .getState(
                        merchantLogin = data!!.merchantLogin,
                        merchantPass = data!!.merchantPass,
                        orderId = data!!.orderId
                    )
                    .onErrorReturn {
                        STATUS_UNKNOWN
                    }
                    .toObservable()
            }
            .doOnNext { status -> AppLogger.d(status) }
            .filter { status -> status == STATUS_SUCCESS }
            .timeout(10, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { status ->
                    disposable.dispose()
                    returnStatusAndFinish(status) },
                { throwable ->
                    AppLogger.e(throwable)
                    AppLogger.toCrashlytics(throwable)
                    returnStatusAndFinish(STATUS_ERROR)
                }))
    }

    private fun showProgress()
    {
        // The null check keeps repeated calls from stacking several dialogs.
        if(progressDialog == null)
        {
            val dialog = ProgressDialog(this)
            dialog.setTitle(R.string.please_wait)
            dialog.setMessage(getString(R.string.loadings))
            dialog.setCancelable(false)
            dialog.show()
            progressDialog = dialog
        }
    }

    private fun hideProgress()
    {
        progressDialog?.cancel()
        // Clearing the field lets showProgress create a fresh dialog later, and makes a second
        // hide a no-op.
        progressDialog = null
    }

    private fun returnStatusAndFinish(status: String)
    {
        // Every exit path uses RESULT_OK, including cancel and error. Callers must read
        // EXTRA_PAYMENT_STATUS to learn the outcome.
        webView.stopLoading()
        val intent = Intent()
        intent.putExtra(EXTRA_PAYMENT_STATUS, status)
        setResult(RESULT_OK, intent)
        finish()
    }

    companion object
    {
        private const val ARG_DATA = "data"

        const val EXTRA_PAYMENT_STATUS = "status"
        // This is the only value the polling filter lets through, and it is compared as a string
        // against what getState returns.
        const val STATUS_SUCCESS = "1"
        const val STATUS_ERROR = "error"
        const val STATUS_UNKNOWN = "unknown"
        const val STATUS_CANCEL = "canceled"
        // Stores the Data under the same ARG_DATA key that onCreate reads back.
        fun newIntent(context: Context, data: Data): Intent
        {
            val intent = Intent(context, PayCleverActivity::class.java)
            intent.putExtra(ARG_DATA, data)
            return intent
        }
    }

    /**
     * Parcelize lets Data travel in both the launch intent and the saved-state bundle.
     */
    @Parcelize
    data class Data(
        val merchantLogin: String,
        val merchantPass: String,
        val orderId: String,
        val sum: Double,
        val description: String,
    ) : Parcelable
}
