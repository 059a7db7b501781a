/*
 * Hands the container whatever Basket.getInstance() returns instead of constructing a Basket here.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.repository.Basket

    internal object BasketProvider : (NoArgBindingKodein) -> Basket {
        override fun invoke(receiver: NoArgBindingKodein): Basket {
            return Basket.getInstance()
        }
    }
