/*
 * Files one product under one category id in the presenter's shared product-list singleton and is
 * invoked once per (id, name) pair. The first product seen for an id opens a new list and adds a
 * Categories entry to the grouper's categoryList. Later products for that id are only appended. An
 * id equal to the configured custom category also becomes the selected category.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.domain.model.shifu.Categories
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.SelectedCategories

internal class GetProductsSingleCategoryLambda (private val outer: GetProductsSingleCategoryGrouper, private val product: Product) : ((String, String) -> Unit) {
    override fun invoke(categoryId: String, categoryName: String) {
        // Keying on the map keeps each category id in categoryList once, however many products
        // share it.
        if (!outer.presenter.mProductListSingleton!!.productList.containsKey(categoryId)) {
            if (outer.presenter.mConstants!!.customCategory == categoryId) {
                val selectedCategories = SelectedCategories(categoryId, categoryName, true)
                outer.presenter.mProductListSingleton!!.selectedCategories = selectedCategories
            }
            outer.presenter.mProductListSingleton!!.productList[categoryId] = arrayListOf(product)
            val category = Categories(
                    categoryId,
                    categoryName)
            outer.categoryList.add(category)
        } else {
            outer.presenter.mProductListSingleton!!.productList[categoryId]?.add(product)
        }
    }
}
