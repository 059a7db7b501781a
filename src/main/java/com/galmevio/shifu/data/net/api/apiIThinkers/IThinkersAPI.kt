/*
 * Implements the interface by delegating each call to the Retrofit proxy held by
 * ClientIThinkers.clientTelegram. sendOrderEmail, getDriversPosition and sendOrderTelegram
 * subscribe on the io scheduler and deliver their results on the Android main thread. addOrder and
 * newOrder return the proxy's Single unchanged.
 */
package com.galmevio.shifu.data.net.api.apiIThinkers

import com.galmevio.shifu.data.net.api.apiIThinkers.ClientIThinkers.Companion.clientTelegram
import com.galmevio.shifu.data.net.api.apiIThinkers.pojo.IThinkersOrder
import com.galmevio.shifu.data.net.api.apiIThinkers.responses.Location
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IThinkersAPI : com.galmevio.shifu.data.net.api.apiIThinkers.iThinkersInterface.IThinkersAPI {
    override fun sendOrderEmail(text: String, mail: String): Single<String> {
        return clientTelegram.api.sendOrderEmail(text, mail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getDriversPosition(text: String): Single<Location> {
        return clientTelegram.api.getDriversPosition(text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * No schedulers are applied here. Because the adapter comes from
     * RxJava2CallAdapterFactory.create(), the request runs synchronously on whichever thread
     * subscribes, so callers must pick that thread themselves.
     */
    override fun addOrder(order: IThinkersOrder): Single<Map<String, Boolean>>  = clientTelegram.api.addOrder(order)

    override fun newOrder(order: IThinkersOrder): Single<Map<String, Boolean>> = clientTelegram.api.newOrder(order)

    override fun sendOrderTelegram(text: String): Single<String> {
        return clientTelegram.api.sendOrderTelegram(text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
