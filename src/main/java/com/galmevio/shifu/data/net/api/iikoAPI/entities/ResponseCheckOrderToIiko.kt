package com.galmevio.shifu.data.net.api.iikoAPI.entities

/**
 * Answer to orders/checkCreate. A null problem means the order, and so its address, can be
 * served.
 */
data class ResponseCheckOrderToIiko(
    val problem: String? = null,
    val deliveryServiceProductInfo: DeliveryServiceProductInfo? = null,
    val deliveryRestriction: DeliveryRestriction? = null
) {
    /**
     * The delivery product the order would get and its price.
     */
    data class DeliveryServiceProductInfo(
        val productSum: Double
    )

    /**
     * The restriction of the delivery zone the address falls in.
     */
    data class DeliveryRestriction(
        val deliveryDurationInMinutes: Long
    )
}
