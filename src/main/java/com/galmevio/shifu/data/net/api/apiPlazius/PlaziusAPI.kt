/*
 * Implements IPlaziusAPI by forwarding each call to the shared ClientPlazius proxy, so a first
 * call here can trigger building that client. Each Observable is subscribed on the IO scheduler,
 * so the HTTP request runs off the subscriber's thread.
 */
package com.galmevio.shifu.data.net.api.apiPlazius

import com.galmevio.shifu.data.net.api.apiPlazius.interfacePlazius.IPlaziusAPI
import com.galmevio.shifu.data.net.api.apiPlazius.responses.UserBonusePlazius
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class PlaziusAPI : IPlaziusAPI {

    override fun getToken(user_id: String, user_secret: String): Observable<String> {
        return ClientPlazius.instance.api.getToken(user_id ,user_secret).subscribeOn(Schedulers.io())
    }

    override fun getBonuses(access_token: String, organization: String, phone: String): Observable<UserBonusePlazius> {
        return ClientPlazius.instance.api.getBonuses(access_token ,organization , phone).subscribeOn(Schedulers.io())
    }
}
