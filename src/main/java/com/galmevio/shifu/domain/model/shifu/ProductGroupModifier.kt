/*
 * A parcelable modifier group for a product, built from either of two external group shapes or
 * copied from another group. The init block runs after every constructor, so each path gets the
 * single-choice preselection.
 */
package com.galmevio.shifu.domain.model.shifu

import android.os.Parcelable
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductGroupModifiers
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.GroupModification
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProductGroupModifier(
        val modifierId: String,
        val name: String = "",
        val minAmount: Int = 0,
        val maxAmount: Int = 0,
        val required: Boolean = false,
        val order: Int = 0,
        val modifiers: MutableList<ProductModifier> = arrayListOf()
) : Parcelable{
    init {
        // Preselect the first modifier when exactly one must be chosen and none is.
        var count = 0
        for (modifier in modifiers){
            // Sums amounts rather than counting modifiers, so amounts 0 and 0 give 0 and trigger
            // preselection.
            count+=modifier.amount
        }
        if (minAmount == 1 && maxAmount == 1 && count < 1 && modifiers.isNotEmpty() ){
            // Mutates the modifier object itself, so any other holder of that object sees amount
            // 1.
            modifiers[0].amount = 1
        }
    }

    /**
     * Each !! throws NullPointerException on a null field; order stays 0.
     */
    constructor(gm: ProductGroupModifiers, name: String, cmList: List<ProductModifier>) : this(
        gm.modifierId!!,
        name,
        gm.minAmount!!,
        gm.maxAmount!!,
        gm.required!!,
        modifiers = ArrayList(cmList)
    )

    /**
     * required follows numMin: numMin 0 gives an optional group.
     */
    constructor(groupModification: GroupModification) : this(
        groupModification.dishModificationGroupId.toString(),
        groupModification.name,
        groupModification.numMin,
        groupModification.numMax,
        groupModification.numMin > 0,
        modifiers = ArrayList(groupModification.modifications.map { ProductModifier(it) })

    )
    constructor(productGroupModifier: ProductGroupModifier) : this(
        productGroupModifier.modifierId,
        productGroupModifier.name,
        productGroupModifier.minAmount,
        productGroupModifier.maxAmount,
        productGroupModifier.required,
        productGroupModifier.order,
        ArrayList(productGroupModifier.modifiers.map { ProductModifier(it) })
    )

    /**
     * True for a min 1, max 1 group with at most one modifier, which init has already selected.
     */
    val hidden : Boolean
    get() = minAmount == 1 && maxAmount == 1 && modifiers.size <=1

}
