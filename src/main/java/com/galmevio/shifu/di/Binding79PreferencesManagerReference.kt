/*
 * Kodein type token for IPreferencesManager; subclassing TypeReference keeps the generic argument
 * readable at runtime.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.preference.IPreferencesManager

class Binding79PreferencesManagerReference : TypeReference<IPreferencesManager>()
