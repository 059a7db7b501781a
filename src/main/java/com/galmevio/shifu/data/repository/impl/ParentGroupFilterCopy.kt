/*
 * Applies the same test as ParentGroupFilter: a group passes only when its id equals the stored
 * product's parentGroup.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.Group
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductListIiko
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductsIiko

import io.reactivex.functions.Predicate

internal class ParentGroupFilterCopy<T>(
    val productListIiko: ProductListIiko,
    val productsIiko: ProductsIiko,
    val mCityPoints: List<Any>
) : Predicate<Group> {


    override fun test(it: Group): Boolean {
        // Kotlin == compares with equals, and two null values count as equal.
        return it.id == productListIiko.parentGroup
    }
}
