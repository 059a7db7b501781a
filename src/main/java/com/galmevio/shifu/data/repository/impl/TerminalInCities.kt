/*
 * Predicate over per-terminal price entries that passes only those whose terminalId appears in
 * mCityPoints. The test uses contains, so the list elements must equal terminalId values by
 * equals.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.DifferentPricesOn
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductListIiko
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductsIiko

import io.reactivex.functions.Predicate

internal class TerminalInCities<T>(
    val productListIiko: ProductListIiko,
    val productsIiko: ProductsIiko,
    val mCityPoints: List<Any>
) : Predicate<DifferentPricesOn> {


    override fun test(it: DifferentPricesOn): Boolean {
        return mCityPoints.contains(it.terminalId)
    }
}
