/*
 * Declares storage that adds a Product and lists saved entries as strings.
 */
package com.galmevio.shifu.data.dbSQL

import com.galmevio.shifu.domain.model.shifu.Product

interface IWishListDataBase {
    fun addProduct(product: Product)
    fun getProductList(): ArrayList<String>
}
