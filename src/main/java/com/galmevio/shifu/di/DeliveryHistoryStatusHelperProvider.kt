/*
 * Each call of this receiver lambda returns a new anonymous DeliveryHistoryStatusHelper subclass
 * that overrides nothing.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.view.adapter.expandablesMyOrders.utils.DeliveryHistoryStatusHelper

val DeliveryHistoryStatusHelperProvider: NoArgBindingKodein.() -> DeliveryHistoryStatusHelper = {
  object : DeliveryHistoryStatusHelper() {

  }
}
