/*
 * Describes one delivery zone: its name, polygon coordinates, delivery price, order limits and the
 * card payment system that decides the payment type.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

import com.google.maps.model.LatLng
import com.galmevio.shifu.view.utils.constants.PaymentTypes
import java.util.ArrayList

class DeliveryZone {
    var name: String = "null"

    var delivery = 0.0

    var deliveryLimit = 0.0

    var cardPaymentSystem : CardPaymentSystem? = null

    fun getTypeOfPayment(): PaymentTypes = CardPaymentSystem.getPaymentType(cardPaymentSystem)

    /**
     * True only for a positive price with no free threshold: delivery 50 with deliveryFreeLimit
     * 0.0 gives true, and a limit of 500 gives false.
     */
    val alwaysPaidDelivery: Boolean
        get() {
            return delivery > 0 && deliveryFreeLimit == 0.0
        }

    var deliveryFreeLimit = 0.0

    var deliveryInfoText: String? = null

    var coordinates: ArrayList<LatLng>? = null

    var deliveryItemId: String? = null

}
