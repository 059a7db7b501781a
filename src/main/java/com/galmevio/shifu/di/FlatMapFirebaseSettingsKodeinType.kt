/*
 * Type token that FirebaseSettingsFlatMap uses to resolve the IFirebaseSettings source from
 * Kodein.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseSettings

class FlatMapFirebaseSettingsKodeinType : TypeReference<IFirebaseSettings>()
