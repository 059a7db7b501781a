/*
 * Captures IFirebasePanda as a generic type token so Kodein can resolve that binding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.net.api.pandaAPI.interfaces.IFirebasePanda

class SplashLoadingIFirebasePandaRef : TypeReference<IFirebasePanda>()
