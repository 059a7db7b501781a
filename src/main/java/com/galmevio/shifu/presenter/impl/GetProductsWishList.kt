/*
 * Ignores its product-list input and emits each id stored in the wish-list database. While a
 * category is selected, it also fetches each product and marks the matching entry in that
 * category's list as wish-checked.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.domain.model.shifu.Product
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class GetProductsWishList(private val presenter: SplashLoadingPresenter) : Function<List<Product>, Observable<String>> {
    override fun apply(it: List<Product>): Observable<String> {
        return Observable.fromIterable(presenter.mWishListDataBase.getProductList())
                .doOnNext {
                    // With no selected category id nothing is fetched, yet the id is still
                    // emitted.
                    if (presenter.mProductListSingleton!!.selectedCategories.categoryId != null) {
                        // This inner subscription is not part of the returned Observable, so
                        // marking may finish after the id is emitted, and errors are only logged.
                        presenter.mDataRepository!!.getProductById(it)
                                .subscribe({ product ->
                                    for (products in presenter.mProductListSingleton!!.productList[presenter.mProductListSingleton!!.selectedCategories.categoryId]!!) {
                                        if (products.idProduct == product.idProduct) {
                                            products.isWishCheck = true
                                            // Only the first entry with a matching idProduct is
                                            // marked.
                                            break
                                        }
                                    }
                                }) { throwable -> AppLogger.e(throwable) }
                    }
                }
    }
}
