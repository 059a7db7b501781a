/*
 * Captures IDatabaseDelivery as a generic type token for the splash presenter's lookup.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.IDatabaseDelivery

class SplashLoadingIDatabaseDeliveryRef : TypeReference<IDatabaseDelivery>()
