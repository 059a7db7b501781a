package com.galmevio.shifu.data.dbSQL.dbObject

/**
 * Row of the notifications table; notificationTime is in milliseconds, isNew stays true until the
 * notification is marked as read.
 */
class PushNotification(var notificationBody: String?,
                       var notificationTime: Long?,
                       var isNew: Boolean = true) {

    var id: Int = 0

    constructor(id: Int,
                notificationBody: String?,
                notificationTime: Long?,
                isNew: Boolean) : this(notificationBody, notificationTime, isNew) {
        this.id = id
    }
}
