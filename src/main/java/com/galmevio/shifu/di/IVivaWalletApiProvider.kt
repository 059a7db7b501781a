/*
 * Supplies IVivaWalletApi through the interface's own createApi() factory rather than a
 * constructor, taking nothing from the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.epayments.vivawallet.api.IVivaWalletApi

internal object IVivaWalletApiProvider : (NoArgBindingKodein) -> IVivaWalletApi {
    override fun invoke(receiver: NoArgBindingKodein): IVivaWalletApi {
        return IVivaWalletApi.createApi()
    }
}
