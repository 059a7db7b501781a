package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Ingredient

/**
 * Gives the name of an ingredient for the description built from a product's recipe; a missing
 * name becomes empty text.
 */
internal object IngredientNameTransform : (Ingredient) -> CharSequence {
    override fun invoke(it: Ingredient): CharSequence {
        return it.ingredientName ?: ""
    }
}
