/*
 * Holds a payee id; isDataValid is true only for a non-null, non-empty id.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

class Velvetec {
    var payeeId: String? = null

    fun isDataValid(): Boolean {
        return !payeeId.isNullOrEmpty()
    }
}
