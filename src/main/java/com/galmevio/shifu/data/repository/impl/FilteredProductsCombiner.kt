/*
 * Combines the category list with the product list for one spot. A product ends up hidden when its
 * own flag is "1", its category is hidden, or its category's entry for this spot is not visible.
 * The same product list is returned, changed in place.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.poster.pojo.ProductData.CategoryPoster
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Response_

import io.reactivex.functions.BiFunction

internal class FilteredProductsCombiner(private val spotId: String) : BiFunction<List<CategoryPoster>, List<Response_>, List<Response_>> {

    override fun apply(categories: List<CategoryPoster>, products: List<Response_>): List<Response_> {
        for (response in products) {
            // A product whose menu category id matches no category gets null here.
            val category = categories.firstOrNull { it.categoryId == response.menuCategoryId }
            val isCategoryHidden = category?.categoryHidden == "1"
            // Products without a known category stay visible; otherwise the spot entry decides
            val isSpotVisible = category == null || isCategoryHidden ||
                    category.visible.firstOrNull { it.spotId == spotId }?.visible == "1"

            // The flag is written as the text "true" or "false", not "1"; e.g. category not hidden
            // and spot entry "0" gives "true".
            response.hidden = (response.hidden == "1" || isCategoryHidden || !isSpotVisible).toString()
        }
        return products
    }
}
