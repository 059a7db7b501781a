/*
 * Captures AppEventsLogger as a Kodein type token through the superclass's generic argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.facebook.appevents.AppEventsLogger
import com.github.salomonbrys.kodein.TypeReference

class KodeinInitBind28 : TypeReference<AppEventsLogger>()
