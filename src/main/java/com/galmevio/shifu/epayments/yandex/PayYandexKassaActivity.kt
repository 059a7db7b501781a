package com.galmevio.shifu.epayments.yandex

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Yandex
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.domain.model.yandex.createPay.Amount
import com.galmevio.shifu.domain.model.yandex.createPay.Confirmation
import com.galmevio.shifu.domain.model.yandex.createPay.CreatePay
import com.galmevio.shifu.domain.model.yandex.responseCreatedPayment.ResponseCreatedPayment
import com.galmevio.shifu.epayments.GooglePayUtil
import com.galmevio.shifu.epayments.yandex.api.YandexApi
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.parcel.Parcelize
import ru.yandex.money.android.sdk.Checkout
import ru.yandex.money.android.sdk.PaymentMethodType
import ru.yandex.money.android.sdk.PaymentParameters
import ru.yandex.money.android.sdk.TestParameters
import java.math.BigDecimal
import java.util.Currency
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Card / Google Pay payment through Yandex Kassa: tokenizes the card with the Checkout SDK, creates
 * the payment (capture false), runs 3-D Secure when the payment asks for it, captures a payment
 * waiting for capture, and returns RESULT_OK with the payment status in the extra "status"
 * ("succeeded" when paid, STATUS_CANCELED when the payer backs out).
 */
class PayYandexKassaActivity : AppCompatActivity() {

    @Parcelize
    data class Data(
        val sum: Double,
        val title: String,
        val description: String,
        val phone: String,
        val paymentMethodType: PaymentMethodType,
        val yandex: Yandex?,
        val currency: String,
        val orderId: String
    ) : Parcelable

    companion object {
        private const val ARG_DATA = "data"
        private const val ARG_PAYMENT_ID = "payment_id"
        private const val ARG_PAYMENT_TOKEN = "payment_token"
        private const val ARG_CREATE_KEY = "create_key"
        private const val ARG_IN_FLIGHT = "in_flight"

        const val EXTRA_STATUS = "status"

        const val STATUS_SUCCEEDED = "succeeded"
        const val STATUS_WAITING_FOR_CAPTURE = "waiting_for_capture"
        const val STATUS_PENDING = "pending"
        const val STATUS_CANCELED = "CANCELED"
        const val STATUS_ERROR = "error"

        private const val REQUEST_CODE_TOKENIZE = 1
        private const val REQUEST_CODE_3DS = 2

        fun newIntent(context: Context, data: Data): Intent =
            Intent(context, PayYandexKassaActivity::class.java)
                .putExtra(ARG_DATA, data)

        fun isGooglePayReadyToPay(context: Context): Single<Boolean> {
            return GooglePayUtil.isAppInstalled(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    private val api = YandexApi()
    private val disposable = RxCompositeDisposable()
    private var progressDialog: ProgressDialog? = null

    private var data: Data? = null
    private var paymentId: String? = null
    private var paymentToken: String? = null
    private var createKey: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle: Bundle? = savedInstanceState ?: intent.extras
        data = bundle?.getParcelable(ARG_DATA)
        paymentId = savedInstanceState?.getString(ARG_PAYMENT_ID)
        paymentToken = savedInstanceState?.getString(ARG_PAYMENT_TOKEN)
        createKey = savedInstanceState?.getString(ARG_CREATE_KEY)
        require(data?.yandex != null)

        if (savedInstanceState == null) {
            tokenize()
        } else if (savedInstanceState.getBoolean(ARG_IN_FLIGHT)) {
            val id = paymentId
            val token = paymentToken
            if (id != null) {
                checkPayment(id)
            } else if (token != null) {
                createPayment(token)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARG_DATA, data)
        outState.putString(ARG_PAYMENT_ID, paymentId)
        outState.putString(ARG_PAYMENT_TOKEN, paymentToken)
        outState.putString(ARG_CREATE_KEY, createKey)
        outState.putBoolean(ARG_IN_FLIGHT, progressDialog != null)
    }

    override fun onDestroy() {
        super.onDestroy()
        hideProgress()
        disposable.dispose()
    }

    private fun tokenize() {
        val data = data!!
        val yandex = data.yandex!!
        val paymentMethodTypes = mutableSetOf(data.paymentMethodType)
        if (yandex.yandexMoney) {
            paymentMethodTypes.add(PaymentMethodType.YANDEX_MONEY)
        }
        val intent = Checkout.createTokenizeIntent(this, PaymentParameters(
            ru.yandex.money.android.sdk.Amount(BigDecimal.valueOf(data.sum), Currency.getInstance(data.currency)),
            data.title,
            data.description,
            yandex.mobileSdkKey,
            yandex.shopId,
            paymentMethodTypes,
            yandex.gatewayId
        ), TestParameters(false))
        startActivityForResult(intent, REQUEST_CODE_TOKENIZE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            REQUEST_CODE_TOKENIZE ->
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    createPayment(Checkout.createTokenizationResult(intent).paymentToken)
                } else {
                    returnStatusAndFinish(STATUS_CANCELED)
                }
            REQUEST_CODE_3DS ->
                if (resultCode == Activity.RESULT_OK && paymentId != null) {
                    checkPayment(paymentId!!)
                } else {
                    returnStatusAndFinish(STATUS_CANCELED)
                }
        }
    }

    private fun createPayment(paymentToken: String) {
        val data = data!!
        val createPay = CreatePay(
            paymentToken,
            Amount(data.sum.toString(), data.currency),
            Confirmation("redirect", "$packageName://yandex-kassa/return"),
            false,
            data.description
        )
        this.paymentToken = paymentToken
        val key = createKey ?: UUID.randomUUID().toString()
        createKey = key
        showProgress()
        disposable.add(api.createPay(key, createPay)
            .subscribe(
                { payment ->
                    paymentId = payment.id
                    val url = payment.confirmation?.confirmationUrl
                    if (url != null) {
                        hideProgress()
                        startActivityForResult(Checkout.create3dsIntent(this, url), REQUEST_CODE_3DS)
                    } else {
                        onPaymentStatus(payment)
                    }
                },
                { e -> onError(e) }
            ))
    }

    private fun checkPayment(id: String) {
        showProgress()
        disposable.add(api.checkStatus(id)
            .subscribe({ payment -> onPaymentStatus(payment) }, { e -> onError(e) }))
    }

    private fun onPaymentStatus(payment: ResponseCreatedPayment) {
        val id = payment.id ?: paymentId
        when (payment.status) {
            STATUS_WAITING_FOR_CAPTURE ->
                if (id != null) {
                    disposable.add(api.confirmPay(id, UUID.randomUUID().toString(), Amount(data!!.sum.toString(), data!!.currency))
                        .subscribe({ captured -> onPaymentStatus(captured) }, { e -> onError(e) }))
                } else {
                    returnStatusAndFinish(STATUS_ERROR)
                }
            STATUS_PENDING ->
                if (id != null) {
                    disposable.add(Single.timer(1, TimeUnit.SECONDS)
                        .flatMap { api.checkStatus(id) }
                        .subscribe({ checked -> onPaymentStatus(checked) }, { e -> onError(e) }))
                } else {
                    returnStatusAndFinish(STATUS_ERROR)
                }
            else -> returnStatusAndFinish(payment.status ?: STATUS_ERROR)
        }
    }

    private fun onError(e: Throwable) {
        AppLogger.e(e)
        AppLogger.toCrashlytics(e)
        returnStatusAndFinish(STATUS_ERROR)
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
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_STATUS, status))
        finish()
    }
}
