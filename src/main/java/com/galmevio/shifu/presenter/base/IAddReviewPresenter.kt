/*
 * Presenter for an add-review screen: it binds a contract and reacts to close and submit.
 */
package com.galmevio.shifu.presenter.base

import com.galmevio.shifu.presenter.contracts.IAddReviewContract

interface IAddReviewPresenter {

    fun bindView(contract: IAddReviewContract)
    fun unbindView()
    fun onBtnCloseClick()
    fun onBtnAddReviewClick()
}
