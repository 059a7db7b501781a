/*
 * Predicate that passes an iiko group only when its id equals the parentGroup of the product given
 * at construction, which picks out that product's parent group.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.Group
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductListIiko
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductsIiko

import io.reactivex.functions.Predicate

internal class ParentGroupFilter<T>(
    val productListIiko: ProductListIiko,
    val productsIiko: ProductsIiko,
    val mCityPoints: List<Any>
) : Predicate<Group> {


    override fun test(it: Group): Boolean {
        return it.id == productListIiko.parentGroup
    }
}
