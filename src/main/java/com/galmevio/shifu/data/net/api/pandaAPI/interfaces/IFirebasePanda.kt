package com.galmevio.shifu.data.net.api.pandaAPI.interfaces

import com.galmevio.shifu.domain.model.shifu.Product
import io.reactivex.Observable

/**
 * Интерфейс, отвечающий за работу с данными файрбейс
 */

interface IFirebasePanda {

    /**
     * Emits products one at a time rather than as a list.
     */
    fun getProducts(): Observable<Product>
}
