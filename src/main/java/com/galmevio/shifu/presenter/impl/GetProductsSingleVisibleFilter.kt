/*
 * Rx filter predicate that keeps only products whose visible flag is true.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.domain.model.shifu.Product
import io.reactivex.functions.Predicate

internal object GetProductsSingleVisibleFilter : Predicate<Product> {

    override fun test(it: Product): kotlin.Boolean {
        return it.visible
    }
}
