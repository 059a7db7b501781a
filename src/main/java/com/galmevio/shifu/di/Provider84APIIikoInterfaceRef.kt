/*
 * Captures APIIikoInterface as a generic type token so Kodein can resolve its binding by type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.APIIikoInterface

class Provider84APIIikoInterfaceRef : TypeReference<APIIikoInterface>()
