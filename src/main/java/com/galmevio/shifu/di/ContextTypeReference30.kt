/*
 * Type token for Context, which FirebaseAnalyticsBinding uses to resolve the container's Context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import android.content.Context
import com.github.salomonbrys.kodein.TypeReference

class ContextTypeReference30 : TypeReference<Context>()
