/*
 * Captures APIIikoInterface as a full Kodein type token, read back from the superclass's generic
 * argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.APIIikoInterface

class KodeinInitBind12 : TypeReference<APIIikoInterface>()
