/*
 * Builds a ProductListPresenter for Kodein by resolving four untagged bindings through type-token
 * classes. The arguments follow the presenter constructor's positional order: basket use case,
 * delivery database, preferences, then wish list.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.ProductListPresenter

internal object ProductListPresenterProvider : (NoArgBindingKodein) -> ProductListPresenter {
    /**
     * A missing binding for any of the four types makes Kodein throw before the presenter is
     * constructed.
     */
    override fun invoke(kodein: NoArgBindingKodein): ProductListPresenter = ProductListPresenter(
        kodein.kodein.Instance(ProductListBasketUseCaseRef(),null),
        kodein.kodein.Instance(ProductListIDatabaseDeliveryRef(),null),
        kodein.kodein.Instance(ProductListIPreferencesManagerRef(),null),
        kodein.kodein.Instance(ProductListWishListDataBaseRef(),null)
    )
}
