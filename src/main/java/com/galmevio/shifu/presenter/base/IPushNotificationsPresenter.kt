/*
 * Presenter for a push-notifications screen that binds a contract and handles close.
 */
package com.galmevio.shifu.presenter.base

import com.galmevio.shifu.presenter.contracts.PushNotificationsContract

interface IPushNotificationsPresenter {

    fun bindView(contract: PushNotificationsContract)
    fun unbindView()
    fun onBtnCloseClick()
}
