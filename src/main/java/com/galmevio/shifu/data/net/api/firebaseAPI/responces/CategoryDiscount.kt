/*
 * Describes one discount: a percentage for an order type over the listed category ids.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

class CategoryDiscount {
    var orderType: String? = null
    var discountPercent = 0.0
    var discountId: String? = null
    var categoriesIds: List<String> = emptyList()
}
