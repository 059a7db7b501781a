/*
 * Subclassing Kodein's TypeReference keeps ProductListSingleton as a runtime type token; the
 * suppressions permit using that non-public base.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.Singleton.ProductListSingleton

class SplashLoadingPresenterProductListSingletonType : TypeReference<ProductListSingleton>()
