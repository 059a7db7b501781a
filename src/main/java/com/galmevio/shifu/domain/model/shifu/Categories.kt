package com.galmevio.shifu.domain.model.shifu

import java.io.Serializable

/**
 *
 * Class {Categories} <p>
 * Класс [Categories] - категории из поста
 *
 *
 * categoryId - id категории
 * categoryName - имя категории
 * order - порядок отображения
 */
class Categories(categoryId: String, categoryName: String) : Serializable {
    var categoryId: String
    var categoryName: String
    var order: Int

    init {
        this.categoryId = categoryId
        this.categoryName = categoryName
        // Int.MAX_VALUE is the default so categories with no explicit order sort after all ordered
        // ones when sorted ascending.
        order = Int.MAX_VALUE
    }

}
