/*
 * Screen operations for a bonus-level view: balance, current level, a URL or QR code, and separate
 * show/hide pairs for progress and card controls.
 */
package com.galmevio.shifu.presenter.contracts

import com.galmevio.shifu.data.entities.BonusLevel

interface BonusLevelContract {
    fun hideProgressCardPr()
    fun showProgressCardPr()
    fun showBtnCardPr()
    fun hideBtnCardPr()
    fun showBonuses(balance: Double)
    fun showBonusLevel(bonusLevel: BonusLevel)
    fun showBonusLevels()
    fun close()
    fun showUrl(url: String)
    fun showQrCode(url: String)
    fun showProgress()
    fun hideProgress()
}
