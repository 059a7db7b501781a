package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.domain.model.shifu.Categories
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.ProductModifier
import io.reactivex.functions.Consumer

/**
 * Keeps each catalogue product for the basket restore, lists every modifier once (by id) and files
 * the product under its category. A product without a category is kept but filed nowhere.
 */
internal class GetProductsSingleCategoryGrouper(
        val presenter: SplashLoadingPresenter,
        private val modifierList: ArrayList<ProductModifier>,
        val categoryList: ArrayList<Categories>
) : Consumer<Product> {
    override fun accept(product: Product) {
        presenter.mProductList.add(product)
        for (modifier in product.modifiers) {
            if (modifierList.none { it.modifierId == modifier.modifierId }) {
                modifierList.add(modifier)
            }
        }
        val categoryId = product.categoryId ?: return
        GetProductsSingleCategoryLambda(this, product).invoke(categoryId, product.categoryName ?: "")
    }
}
