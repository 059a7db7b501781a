/*
 * Implements the payment calls by forwarding each one to the interface returned by
 * ClientYandex.getInstance().getiYandexKassaAPI(), then setting its threads. Every method runs the
 * request on the io scheduler and delivers the result or error on the Android main thread, so
 * subscribers can update views directly.
 */
package com.galmevio.shifu.epayments.yandex.api

import com.galmevio.shifu.domain.model.yandex.createPay.Amount
import com.galmevio.shifu.domain.model.yandex.createPay.CreatePay
import com.galmevio.shifu.domain.model.yandex.responseCreatedPayment.ResponseCreatedPayment
import com.galmevio.shifu.domain.model.yandex.responsePay.ReponsePay

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class YandexApi : IYandexKassaAPI {
    /**
     * The Single is cold, so no request is sent until something subscribes. Each new subscription
     * sends the request again with the same idempotence key.
     */
    override fun confirmPay(id: String, idempotenceKey: String, amount: Amount): Single<ResponseCreatedPayment> {
        return ClientYandex.getInstance().getiYandexKassaAPI().confirmPay(id, idempotenceKey, amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun checkStatus(id: String): Single<ResponseCreatedPayment> {
        return ClientYandex.getInstance().getiYandexKassaAPI().checkStatus(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun createPay(idempotenceKey: String, createPay: CreatePay): Single<ResponseCreatedPayment> {
        return ClientYandex.getInstance().getiYandexKassaAPI().createPay(idempotenceKey, createPay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike the other three methods, this one emits a ReponsePay rather than a
     * ResponseCreatedPayment.
     */
    override fun getStatusPayment(idempotenceKey: String, idShop: String): Single<ReponsePay> {
        return ClientYandex.getInstance().getiYandexKassaAPI().getStatusPayment(idempotenceKey, idShop)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
