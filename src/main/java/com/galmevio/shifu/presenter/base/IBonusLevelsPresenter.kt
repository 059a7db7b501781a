/*
 * Presenter for a bonus-levels screen whose only user action is close.
 */
package com.galmevio.shifu.presenter.base

import com.galmevio.shifu.presenter.contracts.BonusLevelsContract

interface IBonusLevelsPresenter {

    fun bindView(contract: BonusLevelsContract)
    fun unbindView()
    fun onBtnCloseClick()
}
