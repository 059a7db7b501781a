/*
 * Kodein creator that returns whatever IUniPayApi.createApi() builds, so the client's setup lives
 * in that factory.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.epayments.unipay.api.IUniPayApi

object UniPayApiBinding : (NoArgBindingKodein) -> IUniPayApi {
    override fun invoke(bind: NoArgBindingKodein): IUniPayApi {
        return IUniPayApi.createApi()
    }
}
