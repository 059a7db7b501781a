package com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.impl

import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.DifferentPricesOn
import com.galmevio.shifu.domain.model.shifu.Product
import io.reactivex.functions.Consumer

/**
 * Sets the product's price to the price a terminal sells it for.
 */
internal class DifferentPriceConsumer(private val product: Product) : Consumer<DifferentPricesOn> {
    override fun accept(differentPrice: DifferentPricesOn) {
        product.price = differentPrice.price
    }
}
