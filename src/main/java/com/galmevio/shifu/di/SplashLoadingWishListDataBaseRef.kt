/*
 * Type token for the concrete WishListDataBase class, sharing its binding with the ProductList
 * token.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase

class SplashLoadingWishListDataBaseRef : TypeReference<WishListDataBase>()
