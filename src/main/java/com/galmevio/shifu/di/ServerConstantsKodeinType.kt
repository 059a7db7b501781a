/*
 * Type token for Constants, used by ServerDataRepositoryBinding to resolve the Constants whose
 * server type picks the repository.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.view.utils.constants.Constants

class ServerConstantsKodeinType : TypeReference<Constants>()
