/*
 * Merchant credentials; isDataValid passes only when merchantId is set and secretKey is non-empty.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

class UniPay {
    var merchantId: Int? = null
    var secretKey: String? = null

    fun isDataValid(): Boolean {
        return merchantId != null && !secretKey.isNullOrEmpty()
    }
}
