/*
 * Builds a new ProductModifier instead of changing the input, so a price override leaves the
 * original modifier untouched.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.shifu.ProductModifier

// Copies a modifier with the given price, keeping its amount and limits.
internal object ModifierWithAmount : (ProductModifier, Double) -> ProductModifier {
    override fun invoke(modifier: ProductModifier, newPrice: Double): ProductModifier {
        return ProductModifier(
            modifierId = modifier.modifierId,
            name = modifier.name,
            amount = modifier.amount,
            price = newPrice,
            defaultAmount = modifier.defaultAmount,
            maxAmount = modifier.maxAmount,
            minAmount = modifier.minAmount,
            required = modifier.required,
            hideIfDefaultAmount = modifier.hideIfDefaultAmount
        )
    }

}
