package com.galmevio.shifu.data.repository.impl

import android.content.ContentValues
import com.galmevio.shifu.data.dbSQL.dbObject.PushNotification
import com.galmevio.shifu.data.dbSQL.impl.DBHelper
import com.galmevio.shifu.data.repository.INotificationRepository
import io.reactivex.Single

/**
 * Notifications stored in the notifications table of DBHelper; the list is newest first.
 */
class NotificationRepository(private val dbHelper: DBHelper) : INotificationRepository {

    override fun saveNotification(notification: PushNotification): Single<Any> = Single.fromCallable {
        val values = ContentValues()
        values.put(DBHelper.NOTIFICATION_BODY, notification.notificationBody)
        values.put(DBHelper.NOTIFICATION_TIME, notification.notificationTime)
        values.put(DBHelper.NOTIFICATION_NEW, if (notification.isNew) 1 else 0)
        notification.id = dbHelper.writableDatabase.insertOrThrow(DBHelper.TABLE_NOTIFICATIONS, null, values).toInt()
        Any()
    }

    override fun getNotificationList(): Single<MutableList<PushNotification>> = Single.fromCallable {
        val list = mutableListOf<PushNotification>()
        val cursor = dbHelper.readableDatabase.query(DBHelper.TABLE_NOTIFICATIONS, null, null, null, null, null, "${DBHelper.NOTIFICATION_TIME} DESC")
        cursor.use {
            while (it.moveToNext()) {
                val timeIndex = it.getColumnIndexOrThrow(DBHelper.NOTIFICATION_TIME)
                list.add(PushNotification(
                        it.getInt(it.getColumnIndexOrThrow(DBHelper.NOTIFICATION_ID)),
                        it.getString(it.getColumnIndexOrThrow(DBHelper.NOTIFICATION_BODY)),
                        if (it.isNull(timeIndex)) null else it.getLong(timeIndex),
                        it.getInt(it.getColumnIndexOrThrow(DBHelper.NOTIFICATION_NEW)) != 0))
            }
        }
        list
    }

    override fun markAllAsRead(): Single<Any> = Single.fromCallable {
        val values = ContentValues()
        values.put(DBHelper.NOTIFICATION_NEW, 0)
        dbHelper.writableDatabase.update(DBHelper.TABLE_NOTIFICATIONS, values, null, null)
        Any()
    }
}
