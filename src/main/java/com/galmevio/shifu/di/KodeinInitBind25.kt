/*
 * Captures Firebase's FirebaseMessaging as a Kodein type token through the superclass's generic
 * argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.google.firebase.messaging.FirebaseMessaging

class KodeinInitBind25 : TypeReference<FirebaseMessaging>()
