/*
 * Copies a product list into a new mutable list.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.shifu.Product

import io.reactivex.functions.Function

internal object CopyProductsToMutable : Function<List<Product>, List<Product>> {
    override fun apply(p1: List<Product>): List<Product> {
        // toMutableList builds a new list, but the Product objects in it are shared with the
        // input.
        return p1.toMutableList()
    }
}
