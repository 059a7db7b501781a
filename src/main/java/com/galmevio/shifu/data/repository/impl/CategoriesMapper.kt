/*
 * Extracts the category list from a categories response, for use as an RxJava map step.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.poster.pojo.ProductData.CategoryPoster
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.ResponseCategories

import io.reactivex.functions.Function

internal object CategoriesMapper : Function<ResponseCategories, List<CategoryPoster>> {
    override fun apply(it: ResponseCategories): List<CategoryPoster> {
        // A null categories field gives an empty list, so the result is never null.
        return it.categories ?: emptyList()
    }
}
