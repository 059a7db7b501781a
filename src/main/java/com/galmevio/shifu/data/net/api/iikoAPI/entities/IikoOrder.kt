/*
 * Models an order request as nested data classes for the organization, order, customer, address
 * and payments, with quantities and sums carried as strings. Item.from turns a domain Product into
 * an order line by gathering its ungrouped and grouped modifiers into one list and converting the
 * amount to a kilogram-or-unit double before stringifying it.
 */
package com.galmevio.shifu.data.net.api.iikoAPI.entities

import com.galmevio.shifu.domain.model.shifu.MeasureUnit
import com.galmevio.shifu.domain.model.shifu.Product

data class IikoOrder(
    val organization: String,
    val order: Order,
    val customer: Customer,
    val deliveryTerminalId: String? = null,
    val discountCardTypeId: String? = null,
    val applicableManualConditions: List<String>? = null
) {
    data class Order(
        val discountCardTypeId: String? = null,
        val phone: String,
        val isSelfService: Boolean,
        val comment: String? = null,
        val address: Address?,
        val date: String,
        val personsCount: String? = null,
        val marketingSource: String? = null,
        val items: List<Item>,
        val paymentItems: List<PaymentItem>
    )

    data class Item(
        val id: String,
        val code: String?,
        val sum: String?,
        val amount: String,
        val modifiers: MutableList<Modifier> = mutableListOf()
    ) {
        companion object {

            fun from(product: Product) : Item {
                val modifiers: MutableList<Modifier> = mutableListOf()

                // Only modifiers with a positive amount or a required flag are kept, so a required
                // modifier with amount 0 is still sent with amount 0.
                modifiers.addAll(product.modifiers
                    .filter { it.amount > 0 || it.required }
                    .map {
                        Modifier(it.modifierId, it.name, it.amount, it.article)
                    }
                )


                // mapTo appends to the same list, so grouped modifiers always follow the ungrouped
                // ones, each tagged with its group's id and name.
                product.groupModifiers.forEach { modifierGroup ->
                    modifierGroup.modifiers
                        .filter { it.amount > 0 || it.required }
                        .mapTo(modifiers) {
                            Modifier(
                                it.modifierId,
                                it.name,
                                it.amount,
                                it.article,
                                modifierGroup.modifierId,
                                modifierGroup.name
                            )
                        }
                }


                // amounts measured in grams are sent in kilograms
                val amount = when(product.measureUnit) {
                    // Dividing by a Double keeps the fraction even when the amount is an integer,
                    // so 250 grams becomes 0.25; other units pass through unchanged.
                    MeasureUnit.GRAM -> product.amount / 1000.toDouble()
                    else -> product.amount
                }.toDouble()

                // The amount goes through Double.toString, so a count of 2 is sent as "2.0"; the
                // article is sent as the code and priceForQuantity as the sum.
                return Item(product.id, product.article, product.priceForQuantity.toString(), amount.toString(), modifiers)
            }

        }
    }

    /**
     * groupId and groupName stay null for modifiers that do not come from a group.
     */
    data class Modifier(
        val id: String,
        val name: String,
        val amount: Int,
        val code: String? = null,
        val groupId: String? = null,
        val groupName: String? = null
    )

    data class Address(
        val city: String,
        val street: String,
        val streetId: String? = null,
        val home: String,
        val housing: String? = null,
        val apartment: String,
        val comment: String? = null,
        val floor: String,
        val entrance: String
    )

    data class Customer(
        val id: String,
        val name: String,
        val phone: String
    )

    data class PaymentItem(
        val sum: String,
        val paymentType: PaymentType,
        val isProcessedExternally: Boolean,
        val additionalData: Any? = null
    )

    data class PaymentType(val id: String)
}
