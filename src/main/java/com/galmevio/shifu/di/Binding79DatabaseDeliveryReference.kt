/*
 * Kodein type token for IDatabaseDelivery; subclassing TypeReference keeps the generic argument
 * readable at runtime.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.IDatabaseDelivery

class Binding79DatabaseDeliveryReference : TypeReference<IDatabaseDelivery>()
