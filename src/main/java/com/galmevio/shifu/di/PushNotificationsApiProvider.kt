/*
 * Supplies PushNotificationsApi through its createApi() factory rather than a constructor, with no
 * dependencies taken from the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.firebaseAPI.notifications.PushNotificationsApi

internal object PushNotificationsApiProvider : (NoArgBindingKodein) -> PushNotificationsApi {
    override fun invoke(receiver: NoArgBindingKodein): PushNotificationsApi {
        return PushNotificationsApi.createApi()
    }
}
