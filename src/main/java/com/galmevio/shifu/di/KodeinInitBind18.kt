/*
 * Captures Firebase's DatabaseReference as a Kodein type token through the superclass's generic
 * argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.google.firebase.database.DatabaseReference

class KodeinInitBind18 : TypeReference<DatabaseReference>()
