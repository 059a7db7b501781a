package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.epayments.wayforpay.WayForPayInterface

/**
 * Captures WayForPayInterface as a type token for Kodein lookup.
 */
class Provider84WayForPayInterfaceRef : TypeReference<WayForPayInterface>()
