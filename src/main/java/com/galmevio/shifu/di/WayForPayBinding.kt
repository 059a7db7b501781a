/*
 * Kodein creator function that returns a new WayForPay object from its no-argument constructor.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.epayments.wayforpay.WayForPay

object WayForPayBinding : (NoArgBindingKodein) -> WayForPay {
    override fun invoke(bind: NoArgBindingKodein): WayForPay {
        return WayForPay()
    }
}
