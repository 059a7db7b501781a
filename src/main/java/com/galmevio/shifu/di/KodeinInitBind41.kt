/*
 * Captures DeliveryHistoryStatusHelper as a full Kodein type token, so its generic type is read
 * back from the superclass argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.view.adapter.expandablesMyOrders.utils.DeliveryHistoryStatusHelper

class KodeinInitBind41 : TypeReference<DeliveryHistoryStatusHelper>()
