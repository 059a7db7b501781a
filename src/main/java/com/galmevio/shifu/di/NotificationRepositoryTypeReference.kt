/*
 * Named TypeReference subclass that carries the INotificationRepository type at runtime, so Kodein
 * can identify that binding's type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.repository.INotificationRepository

class NotificationRepositoryTypeReference : TypeReference<INotificationRepository>()
