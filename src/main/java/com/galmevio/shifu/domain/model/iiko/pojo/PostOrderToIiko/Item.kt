package com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.galmevio.shifu.domain.model.shifu.MeasureUnit
import com.galmevio.shifu.domain.model.shifu.Product

/**
 * One order line of AddOrderToIiko: product id and article, the line sum and the amount as text,
 * and the chosen modifiers.
 */
class Item(
    @SerializedName("id")
    @Expose
    val id: String,
    @SerializedName("code")
    @Expose
    val code: String?,
    @SerializedName("sum")
    @Expose
    val sum: String,
    @SerializedName("amount")
    @Expose
    val amount: String,
    @SerializedName("modifiers")
    @Expose
    val modifiers: List<Modifier>
) {
    companion object {

        /**
         * Builds the line from a basket product: modifiers with a positive amount or marked
         * required are sent, group modifiers with their group's id and name; amounts of weighed
         * products go in kilograms.
         */
        fun from(product: Product): Item {
            val modifiers = mutableListOf<Modifier>()
            product.modifiers
                .filter { it.amount > 0 || it.required }
                .mapTo(modifiers) { Modifier(it.modifierId, it.name, it.amount, null, null) }
            product.groupModifiers.forEach { group ->
                group.modifiers
                    .filter { it.amount > 0 || it.required }
                    .mapTo(modifiers) { Modifier(it.modifierId, it.name, it.amount, group.modifierId, group.name) }
            }
            val amount = when (product.measureUnit) {
                MeasureUnit.GRAM -> product.amount / 1000.toDouble()
                else -> product.amount.toDouble()
            }
            return Item(product.id, product.article, product.priceForQuantity.toString(), amount.toString(), modifiers)
        }
    }
}
