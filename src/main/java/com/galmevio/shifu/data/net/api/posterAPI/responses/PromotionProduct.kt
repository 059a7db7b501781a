/*
 * Plain holder linking several product ids to one promotion's end date and discount.
 */
package com.galmevio.shifu.data.net.api.posterAPI.responses

class PromotionProduct(
        var productId: List<String>,
        var promotionId: String,
        var dateEnd: String,
        var discountValue: String

)
