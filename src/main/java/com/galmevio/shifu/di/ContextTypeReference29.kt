package com.galmevio.shifu.di

import android.content.Context
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token for resolving Context from Kodein in GoogleAnalyticsBinding.
 */
class ContextTypeReference29 : TypeReference<Context>()
