/*
 * Changes only the product feed, taking products from its own FirebasePanda instance. Every other
 * call comes unchanged from FirebaseDataRepository.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.pandaAPI.impl.FirebasePanda
import com.galmevio.shifu.domain.model.shifu.Product

import io.reactivex.Observable

open class FirebasePandaDataRepository : FirebaseDataRepository() {

    private val mFirebasePanda = FirebasePanda()

    override fun getProducts(): Observable<Product> {
        return mFirebasePanda.getProducts()
    }

}
