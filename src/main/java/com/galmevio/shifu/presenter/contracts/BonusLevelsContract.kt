/*
 * Screen operations for a list of bonus levels, with progress toggling and closing.
 */
package com.galmevio.shifu.presenter.contracts

import com.galmevio.shifu.data.entities.BonusLevel

interface BonusLevelsContract {
    fun close()
    fun showBonusLevels(bonusLevels: List<BonusLevel>)
    fun showProgress()
    fun hideProgress()
}
