/*
 * Looks up a product by id or article across the shared product catalogue and its promotions list.
 * Both lookups pass a predicate to the general search, which walks each category's products, then
 * the promotions, testing each product and then its variants. A later match overwrites an earlier
 * one, so the last match wins and promotions take precedence over catalogue entries. Any exception
 * during the category walk is swallowed, keeping whatever was matched before it.
 */
package com.galmevio.shifu.view.event_manager.callback

import androidx.core.util.Predicate
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.Singleton.ProductListSingleton
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.Product

class EventGetProduct {

    companion object {
        fun getProduct(id: String): Product? =
            getProduct { it.id == id }

        fun getProductByArticle(article: String): Product? =
            getProduct { it.article == article }

        fun getProduct(predicate: Predicate<Product>): Product? {
            var product: Product? = null
            val kodein = KodeinX.kodein
            val singleton: ProductListSingleton = kodein.instance()
            // Returns the product if it matches, otherwise its first matching variant; a null
            // product gives null.
            fun matchProduct(product: Product?): Product? {
                if (product != null && predicate.test(product)) return product
                if (product?.productVariants != null && product.productVariants.isNotEmpty()) {
                    product.productVariants.forEach {
                        if (predicate.test(it)) return it
                    }
                }
                return null
            }
            try {
                // Categories with no entry in the product map are skipped, because their size
                // counts as zero.
                for (i in 0 until ProductListSingleton.getInstance().categoriesList.size) {
                    val categoryId = ProductListSingleton.getInstance().categoriesList.get(i).categoryId
                    val products = ProductListSingleton.getInstance().productList[categoryId]
                    for (j in 0 until (products?.size ?: 0)) {
                        val matchedProduct = matchProduct(singleton.productList[categoryId]?.get(j))
                        if (matchedProduct != null) product = matchedProduct
                    }
                }
            } catch (e: Exception) {}
            // A null promotions list is treated as empty, so only catalogue matches can be
            // returned.
            for (p in singleton.promotionsList ?: emptyList()) {
                val matchedProduct = matchProduct(p)
                if (matchedProduct != null) product = matchedProduct
            }
            return product
        }
    }
}
