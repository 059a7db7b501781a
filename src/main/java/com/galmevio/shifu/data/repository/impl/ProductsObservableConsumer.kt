package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Response_

import io.reactivex.functions.Consumer

/**
 * Hides a product that its own entry for spotId marks as not visible ("0"). A product without an
 * entry for the spot keeps what the category filter decided.
 */
internal class ProductsObservableConsumer(private val spotId: String) : Consumer<Response_> {
    override fun accept(it: Response_) {
        val spot = it.spots?.firstOrNull { spot -> spot.spotId == spotId }
        if (spot != null && spot.visible == "0") {
            it.hidden = true.toString()
        }
    }
}
