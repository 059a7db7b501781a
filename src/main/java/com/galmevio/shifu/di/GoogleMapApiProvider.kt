/*
 * Supplies IGoogleMapApi by creating a GoogleMapClient and returning the result of its build(), so
 * callers only see the interface.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.googlemap.GoogleMapClient
import com.galmevio.shifu.data.net.api.googlemap.IGoogleMapApi

internal object GoogleMapApiProvider : (NoArgBindingKodein) -> IGoogleMapApi {
    override fun invoke(receiver: NoArgBindingKodein): IGoogleMapApi {
        return GoogleMapClient().build()
    }
}
