/*
 * Type token for IPreferencesManager; it resolves the same untagged binding as the other
 * preference tokens.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.preference.IPreferencesManager

class Provider84IPreferencesManagerRef : TypeReference<IPreferencesManager>()
