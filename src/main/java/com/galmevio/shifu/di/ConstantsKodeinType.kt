/*
 * Type token that carries the Constants type into Kodein Instance lookups, such as the one in
 * ConstantsFlowableBinding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.view.utils.constants.Constants

class ConstantsKodeinType : TypeReference<Constants>()
