/*
 * Fills the awards screen once, at bind time, from the user awards info held in Constants, then
 * forwards close, info and award clicks to the view. bindView must precede the click handlers
 * because the contract is lateinit.
 */
package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.entities.Award
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IAwardsPresenter
import com.galmevio.shifu.presenter.contracts.AwardsContract
import com.galmevio.shifu.view.utils.constants.Awards
import com.galmevio.shifu.view.utils.constants.Constants

open class AwardsPresenter : IAwardsPresenter {
    private lateinit var contract: AwardsContract
    protected val constants: Constants = KodeinX.kodein.instance()

    override fun bindView(contract: AwardsContract) {
        this.contract = contract

        val info = constants.userAwardsInfo
        // With no stored info, bindView only keeps the contract and pushes nothing to the view.
        if (info != null) {
            contract.showAvailableAwardsCount(info.balance)
            // Ids that Awards.getById does not know are dropped, so the list can be shorter than
            // info.counts; each kept entry pairs the constant's image and description with the
            // user's count.
            contract.showAwards(info.counts
                .mapNotNull { awardInfo ->
                    Awards.getById(awardInfo.id)?.let { award ->
                        Award(award.ID, award.IMAGE_RES, award.DESCRIPTION_RES, awardInfo.count)
                    }
                })
        }
    }

    override fun unbindView() {
    }

    override fun onBtnCloseClick() {
        contract.close()
    }

    override fun onBtnInfoClick() {
        contract.showInfo()
    }

    override fun onBtnAwardClick(award: Award) {
        contract.showAwardInfo(award.description)
    }
}
