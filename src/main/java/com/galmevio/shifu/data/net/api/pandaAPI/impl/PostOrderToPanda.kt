/*
 * Sends an order to the Panda order endpoint through the Retrofit service exposed by ClientPanda.
 * The network call runs on the io scheduler and the response is delivered on the Android main
 * thread.
 */
package com.galmevio.shifu.data.net.api.pandaAPI.impl

import com.galmevio.shifu.data.net.api.pandaAPI.interfaces.IApiPanda
import com.galmevio.shifu.domain.model.panda.pojo.ClientPanda
import com.galmevio.shifu.domain.model.panda.pojo.ResponsePostOrderToPanda
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PostOrderToPanda: IApiPanda {

    override fun postOrderToPanda(product: Map<String, String>, product_kol: Map<String, String>, secret: String, name: String, datetime: String, pay: String, descr: String, phone: String): Observable<ResponsePostOrderToPanda> {
        // The !! throws NullPointerException if getInstance returns null. The scheduler switches
        // only take effect once the caller subscribes.
        return ClientPanda.getInstance()!!.apiPandaInterface.postOrderToPanda(product, product_kol, secret, name, datetime, pay, descr, phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
