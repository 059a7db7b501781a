package com.galmevio.shifu.presenter.impl

import androidx.collection.ArrayMap
import com.galmevio.shifu.domain.model.shifu.Descriptions.Descriptions
import io.reactivex.functions.Consumer

/**
 * Puts each product description into the map under its product id; entries without an id or a
 * text are skipped.
 */
internal class DescriptionsForProductsConsumer(private val descriptions: ArrayMap<String, String>) : Consumer<Descriptions> {
    override fun accept(it: Descriptions) {
        val productId = it.productId
        val description = it.description
        if (productId != null && description != null) {
            descriptions[productId] = description
        }
    }
}
