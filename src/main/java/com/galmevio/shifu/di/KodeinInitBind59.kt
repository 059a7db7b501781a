/*
 * Captures OrdersBasketPresenter as a full Kodein type token through the superclass's generic
 * argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.presenter.impl.OrdersBasketPresenter

class KodeinInitBind59 : TypeReference<OrdersBasketPresenter>()
