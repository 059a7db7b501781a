/*
 * Presenter for a bonus-level screen that handles close, card and bonus-levels button taps.
 */
package com.galmevio.shifu.presenter.base

import com.galmevio.shifu.presenter.contracts.BonusLevelContract

interface IBonusLevelPresenter {

    fun bindView(contract: BonusLevelContract)
    fun unbindView()
    fun onBtnCloseClick()
    fun onBtnCardPrClick()
    fun onBtnBonusLevelsClick()
}
