/*
 * Presenter for an order-review screen: it binds a contract and handles close and send.
 */
package com.galmevio.shifu.presenter.base

import com.galmevio.shifu.presenter.contracts.IOrderReviewContract

interface IOrderReviewPresenter {

    fun bindView(contract: IOrderReviewContract)
    fun unbindView()
    fun onBtnCloseClick()
    fun onBtnSendReviewClick()
}
