/*
 * Returns a new ProductModifierPresenter from its no-argument constructor, for use as a Kodein
 * binding creator for that type.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.ProductModifierPresenter

object ProductModifierPresenterBinding : (NoArgBindingKodein) -> ProductModifierPresenter {
    override fun invoke(bind: NoArgBindingKodein): ProductModifierPresenter {
        return ProductModifierPresenter()
    }
}
