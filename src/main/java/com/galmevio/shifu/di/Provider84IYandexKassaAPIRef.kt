/*
 * Captures IYandexKassaAPI as a generic type token for Kodein lookups by type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.epayments.yandex.api.IYandexKassaAPI

class Provider84IYandexKassaAPIRef : TypeReference<IYandexKassaAPI>()
