/*
 * Captures the v2 package's IFastOperatorApi as a Kodein type token through the superclass
 * generic.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.net.api.fastoperator.v2.IFastOperatorApi

class KodeinInitBind21 : TypeReference<IFastOperatorApi>()
