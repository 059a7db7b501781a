/*
 * Plain holder for one category's id, name and checked state.
 */
package com.galmevio.shifu.domain.model.shifu

class SelectedCategories(
        val categoryId: String,
        val categoryName: String,
        val categoryCheck: Boolean
)
