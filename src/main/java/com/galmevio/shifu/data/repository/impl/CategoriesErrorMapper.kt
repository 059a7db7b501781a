/*
 * Error fallback that replaces any thrown failure with an empty category list, so the RxJava
 * stream carries on.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.poster.pojo.ProductData.CategoryPoster

import io.reactivex.functions.Function

internal object CategoriesErrorMapper : Function<Throwable, List<CategoryPoster>> {
    override fun apply(it: Throwable): List<CategoryPoster> {
        return emptyList()
    }
}
