/*
 * Kodein factory for the v1 IFastOperatorApi. Each call builds a new v1 FastOperatorClient and
 * returns only its api property.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.fastoperator.v1.FastOperatorClient
import com.galmevio.shifu.data.net.api.fastoperator.v1.IFastOperatorApi

internal object FastOperatorV1ApiBinding : (NoArgBindingKodein) -> IFastOperatorApi  {
    override fun invoke(bindingKodein: NoArgBindingKodein): IFastOperatorApi {
        return FastOperatorClient().api
    }
}
