package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.data.net.api.firebaseAPI.promotions.entities.Banner
import com.galmevio.shifu.domain.model.shifu.Product

/**
 * A banner is shown in the promotions pager as a Product with the id "-1": PromotionsAdapter draws
 * one with a name (the banner's text) as a small banner and one without as a big banner.
 */
object BannerToProduct {
    @JvmStatic
    fun convert(banner: Banner): Product {
        val product = Product()
        product.id = "-1"
        product.name = banner.text
        product.photo = banner.photo
        return product
    }
}
