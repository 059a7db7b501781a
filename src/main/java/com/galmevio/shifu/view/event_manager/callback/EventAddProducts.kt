/*
 * Walks the shared ProductListSingleton catalogue category by category and sets isCheck on
 * matching products in place.
 */
package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.Singleton.ProductListSingleton

class EventAddProducts {

    // Marks every product with the given id as checked, in all categories
    fun eventAddProductsById(id: String) {
        for (i in 0 until ProductListSingleton.getInstance().categoriesList.size) {
            val categories = ProductListSingleton.getInstance().categoriesList[i].categoryId
            // Each category id in categoriesList needs a list in productList; otherwise the !!
            // throws midway, leaving earlier matches already set.
            for (j in 0 until ProductListSingleton.getInstance().productList[categories]!!.size) {
                // No break, so repeated ids within one category are all marked.
                if (ProductListSingleton.getInstance().productList[categories]!![j].idProduct == id) {
                    ProductListSingleton.getInstance().productList[categories]!![j].isCheck = true
                }
            }
        }
    }
}
