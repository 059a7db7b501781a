/*
 * Gathers the data for one order: products, payment, delivery, customer, promo and money amounts.
 * products, payMethod and user are lateinit, so each must be assigned before it is read, or Kotlin
 * throws UninitializedPropertyAccessException.
 */
package com.galmevio.shifu.domain.model.shifu

import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.DeliveryId
import com.galmevio.shifu.view.utils.constants.PaymentMethods

/**
 *
 * Class {PostOrderData} <p>
 * Класс [PostOrderData] Класс представляет данные, которые мы постим в Айко
 *
 *
 */

class PostOrderData {

    lateinit var products: List<Product>
    lateinit var payMethod: PaymentMethods
    /**
     * This starts as false, and deliveryId and address below stay null until set.
     */
    var isDelivery: Boolean = false
    var deliveryId: DeliveryId? = null
    var address: Address? = null
    var qtyPerson: Int = 0
    lateinit var user: User
    var brandId: String? = null
    var promo: String? = null
    var date: Long = 0
    var comment: String? = null
    var conditionsIds: List<String>? = null
    /**
     * Defaults to "UAH" unless a caller overwrites it.
     */
    var currency = "UAH"
    var payState: Boolean = false
    var discountAmount = 0.0
    var marketingSource: String? = null
    var city: String? = null
    var bonuses: Double = 0.0
    var money: Double = 0.0
    var discountPercent: String? = null
}
