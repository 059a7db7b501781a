/*
 * Presenter for an awards screen that reacts to info and close taps and to a tap on a given Award.
 */
package com.galmevio.shifu.presenter.base

import com.galmevio.shifu.data.entities.Award
import com.galmevio.shifu.presenter.contracts.AwardsContract

interface IAwardsPresenter {

    fun bindView(contract: AwardsContract)
    fun unbindView()
    fun onBtnInfoClick()
    fun onBtnCloseClick()
    fun onBtnAwardClick(award: Award)
}
