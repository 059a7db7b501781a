/*
 * Captures IBasketRepository as a full Kodein type token through the superclass's generic
 * argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.repository.IBasketRepository

class KodeinInitBind42 : TypeReference<IBasketRepository>()
