/*
 * Kodein no-argument provider that builds a MyOrdersPresenter from the container's BasketUseCase
 * and IPreferencesManager bindings.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.MyOrdersPresenter

internal object MyOrdersPresenterProvider : (NoArgBindingKodein) -> MyOrdersPresenter {
    /**
     * Each dependency is fetched untagged at call time, and each invocation constructs a new
     * presenter.
     */
    override fun invoke(kodein: NoArgBindingKodein): MyOrdersPresenter = MyOrdersPresenter(
        kodein.kodein.Instance(MyOrdersBasketUseCaseRef(), null),
        kodein.kodein.Instance(MyOrdersIPreferencesManagerRef(), null)
    )
}
