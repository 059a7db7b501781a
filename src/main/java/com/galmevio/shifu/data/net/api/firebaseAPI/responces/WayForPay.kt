/*
 * Merchant settings. isDataValid checks only the login and the secret key, so merchantDomain may
 * stay empty.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

class WayForPay {

    var merchantLogin: String? = null
    var merchantSecretKey: String? = null
    var merchantDomain: String = ""

    fun isDataValid(): Boolean {
        return !merchantLogin.isNullOrEmpty() && !merchantSecretKey.isNullOrEmpty()
    }
}
