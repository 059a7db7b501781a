/*
 * Kodein factory for the v2 IFastOperatorApi. Each call builds a new v2 FastOperatorClient and
 * returns only its api property.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.fastoperator.v2.FastOperatorClient
import com.galmevio.shifu.data.net.api.fastoperator.v2.IFastOperatorApi

internal object FastOperatorV2ApiBinding : (NoArgBindingKodein) -> IFastOperatorApi  {
    override fun invoke(bindingKodein: NoArgBindingKodein): IFastOperatorApi {
        return FastOperatorClient().api
    }
}
