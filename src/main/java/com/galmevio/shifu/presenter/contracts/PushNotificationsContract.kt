/*
 * List view for push notification items, delivered through showBonusLevels, with progress toggling
 * and closing.
 */
package com.galmevio.shifu.presenter.contracts

import com.galmevio.shifu.data.net.api.firebaseAPI.notifications.ItemPushNotification

interface PushNotificationsContract {
    fun close()
    fun showBonusLevels(bonusLevels: List<ItemPushNotification>)
    fun showProgress()
    fun hideProgress()
}
