/*
 * Type token for the concrete BasketDataBase class, so a lookup needs a binding for that exact
 * type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.dbSQL.impl.BasketDataBase

class SplashLoadingBasketDataBaseRef : TypeReference<BasketDataBase>()
