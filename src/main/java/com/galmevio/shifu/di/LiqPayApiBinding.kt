/*
 * Kodein creator that gets the ILiqPayApi instance from ILiqPayApi.createApi() each time it is
 * invoked.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.epayments.liqpay.api.ILiqPayApi

object LiqPayApiBinding : (NoArgBindingKodein) -> ILiqPayApi {
    override fun invoke(bind: NoArgBindingKodein): ILiqPayApi {
        return ILiqPayApi.createApi()
    }
}
