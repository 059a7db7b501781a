/*
 * Presenter for a table-reservation screen. It takes the table, person count, date, duration and
 * point choices, then handles the reserve and close buttons.
 */
package com.galmevio.shifu.presenter.base

import com.galmevio.shifu.data.entities.Table
import com.galmevio.shifu.presenter.contracts.ReservationTableContract

interface IReservationTablePresenter {

    fun bindView(contract: ReservationTableContract)
    fun unbindView()
    fun onBtnCloseClick()
    fun onBtnReservationClick()
    fun onTableSelected(table: Table)
    fun onBtnDateClick()
    fun onBtnDurationClick()
    fun onPersonCountChanged(count: Int)
    /**
     * The date and duration are plain Long values, so their units are decided by the
     * implementation and the view.
     */
    fun onDateSelected(date: Long)
    fun onDurationSelected(duration: Long)
    fun onPointSelected(position: Int)
}
