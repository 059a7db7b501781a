/*
 * Orders Categories by their order value, smallest first; equal order values compare as 0.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.domain.model.shifu.Categories
import java.util.Comparator

internal object GetProductsSingleCategoryComparator : Comparator<Categories> {
    override fun compare(first: Categories, second: Categories): Int {
        return first.order.compareTo(second.order)
    }
}
