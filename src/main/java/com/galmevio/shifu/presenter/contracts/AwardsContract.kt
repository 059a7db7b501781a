/*
 * Screen operations for an awards list: available count, award entries, one award's description as
 * a string resource, info, and closing.
 */
package com.galmevio.shifu.presenter.contracts

import androidx.annotation.StringRes
import com.galmevio.shifu.data.entities.Award

interface AwardsContract {
    fun showAvailableAwardsCount(count: Int)
    fun showAwards(awards: List<Award>)
    fun showAwardInfo(@StringRes resId: Int)
    fun showInfo()
    fun close()
}
