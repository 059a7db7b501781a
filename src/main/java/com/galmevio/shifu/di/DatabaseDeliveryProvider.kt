/*
 * Gives the container a new DatabaseDelivery on each invocation, created with no arguments or
 * lookups.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.impl.DatabaseDelivery

internal object DatabaseDeliveryProvider : (NoArgBindingKodein) -> DatabaseDelivery {
    override fun invoke(receiver: NoArgBindingKodein): DatabaseDelivery {
        return DatabaseDelivery()
    }
}
