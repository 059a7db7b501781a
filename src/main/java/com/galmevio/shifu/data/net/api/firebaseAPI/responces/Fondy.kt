/*
 * Holds a merchant number, which isDataValid accepts only when it is present and nonzero.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

class Fondy {
    var merchant: Long? = null

    fun isDataValid() = merchant != null && merchant != 0L
}
