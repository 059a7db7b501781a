/*
 * Holds one selectable product modifier, built by copying another or from a ModifierEntity,
 * Modifier, ProductChildModifiers or Modification. Every secondary constructor delegates to the
 * primary one. Only amount is mutable, and the init block runs after every constructor, raising
 * amount to 1 for required modifiers.
 */
package com.galmevio.shifu.domain.model.shifu

import android.os.Parcelable
import com.galmevio.shifu.data.room.entities.ModifierEntity
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.Modifier
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductChildModifiers
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Modification
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProductModifier(
    val modifierId: String,
    val article: String = "",
    val name: String,
    val price: Double,
    var amount: Int = 0,
    val defaultAmount: Int = 0,
    val maxAmount: Int = 0,
    val minAmount: Int = 0,
    val required: Boolean = false,
    val hideIfDefaultAmount: Boolean = true
) : Parcelable {
    /**
     * Copies every field including the current amount, giving the copy its own mutable amount; a
     * required source with amount 0 still comes out at 1.
     */
    constructor(productModifier: ProductModifier) : this(
        productModifier.modifierId,
        productModifier.article,
        productModifier.name,
        productModifier.price,
        productModifier.amount,
        productModifier.defaultAmount,
        productModifier.maxAmount,
        productModifier.minAmount,
        productModifier.required,
        productModifier.hideIfDefaultAmount
    )

    /**
     * The entity's defaultAmount is passed twice, so amount starts equal to defaultAmount; a null
     * article becomes an empty string.
     */
    constructor(modifier: ModifierEntity) : this(
        modifier.modifierId,
        modifier.article ?: "",
        modifier.name,
        modifier.price,
        modifier.defaultAmount,
        modifier.defaultAmount,
        modifier.maxAmount,
        modifier.minAmount,
        modifier.required,
        modifier.hideIfDefaultAmount
    )

    /**
     * hideIfDefaultAmount is not passed, so it takes the default true; name, price and article
     * come from the caller.
     */
    constructor(modifier: Modifier, name: String, price: Double, article: String = "") : this(
        modifier.modifierId,
        article,
        name,
        price,
        modifier.defaultAmount,
        modifier.defaultAmount,
        modifier.maxAmount,
        modifier.minAmount,
        modifier.required
    )

    /**
     * Each !! throws NullPointerException if that field of cm is null.
     */
    constructor(cm: ProductChildModifiers, name: String, price: Double, article: String = "") :
            this(
                cm.modifierId!!,
                article,
                name,
                price,
                cm.defaultAmount!!,
                cm.defaultAmount!!,
                cm.maxAmount!!,
                cm.minAmount!!,
                cm.required!!,
                cm.hideIfDefaultAmount!!
            )

    /**
     * Only id, name and price carry over; amount, limits and required take their defaults, so
     * amount starts at 0.
     */
    constructor(modifier: Modification) : this(
        modifier.dishModificationId.toString(),
        "",
        modifier.name,
        modifier.price
    )

    // A required modifier is always selected at least once
    init {
        // For example, a required entity with defaultAmount 0 gives amount 1 while defaultAmount
        // stays 0.
        if (required) {
            if (amount < 1) amount = 1
        }
    }
}
