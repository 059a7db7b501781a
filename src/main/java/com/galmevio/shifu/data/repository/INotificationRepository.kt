package com.galmevio.shifu.data.repository

import com.galmevio.shifu.data.dbSQL.dbObject.PushNotification
import io.reactivex.Single

/**
 * Received push notifications kept on the device for the notification list.
 */
interface INotificationRepository {
    fun saveNotification(notification: PushNotification): Single<Any>
    fun getNotificationList(): Single<MutableList<PushNotification>>
    fun markAllAsRead(): Single<Any>
}
