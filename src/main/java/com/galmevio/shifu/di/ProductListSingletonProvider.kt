/*
 * Returns whatever ProductListSingleton.getInstance() yields, so the container hands out that
 * instance instead of constructing one.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.Singleton.ProductListSingleton

internal object ProductListSingletonProvider : (NoArgBindingKodein) -> ProductListSingleton {
    override fun invoke(receiver: NoArgBindingKodein): ProductListSingleton {
        return ProductListSingleton.getInstance()
    }
}
