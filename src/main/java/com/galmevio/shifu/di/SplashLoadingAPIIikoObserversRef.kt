/*
 * Type token for the concrete APIIikoObservers class; it shares its binding with the other
 * observer tokens.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.impl.APIIikoObservers

class SplashLoadingAPIIikoObserversRef : TypeReference<APIIikoObservers>()
