/*
 * One push message: its time offset, its index within that day, and its text.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.notifications

data class ItemPushNotification(val date: Long, val order: Int, val message: String)
