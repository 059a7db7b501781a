package com.galmevio.shifu.data.repository

import com.galmevio.shifu.data.dbSQL.impl.BasketDataBase
import com.github.salomonbrys.kodein.Kodein

/**
 * The basket repository of the DI container. It reads and changes the shared Basket, so every
 * BasketUseCase sees the same products; db is the stored copy of the basket.
 */
class BasketRepositor(val kodein: Kodein, val db: BasketDataBase) : IBasketRepository by Basket.getInstance()
