package com.galmevio.shifu.domain.model.iiko.pojo.ResponceIikoHistoryOrdersUser

/**
 * Answer of orders/deliveryHistoryByPhone: for each customer with that phone, the orders delivered
 * to them. Built by Gson through reflection, so the non-null types are not enforced.
 */
data class IikoHistoryOrdersUser(
    val customersDeliveryHistory: List<CustomerDeliveryHistory>
) {
    data class CustomerDeliveryHistory(
        val deliveryHistory: List<DeliveryHistory>
    )

    /**
     * One order; the date is "yyyy-MM-dd HH:mm:ss" and the sum is the order total.
     */
    data class DeliveryHistory(
        val date: String,
        val sum: Double,
        val status: String,
        val items: List<HistoryItem>
    )

    /**
     * One order line; the amount is in kilograms for products sold by weight.
     */
    data class HistoryItem(
        val id: String,
        val name: String,
        val amount: Double,
        val sum: Double,
        val modifiers: List<HistoryModifier>
    )

    /**
     * groupId is null for a modifier that belongs to no group.
     */
    data class HistoryModifier(
        val id: String,
        val name: String,
        val amount: Double,
        val sum: Double,
        val groupId: String?
    )
}
