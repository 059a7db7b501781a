/*
 * Captures the IThinkersAPI interface as a full Kodein type token, read from the superclass's
 * generic argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.net.api.apiIThinkers.iThinkersInterface.IThinkersAPI

class KodeinInitBind22 : TypeReference<IThinkersAPI>()
