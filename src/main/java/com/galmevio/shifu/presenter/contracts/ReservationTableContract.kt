/*
 * Table-reservation view: supplies the comment text, opens a date picker built from time periods,
 * shows the chosen date, duration and duration range, lists points and tables, enables or disables
 * the reservation button, and reports a missing point, no table or success.
 */
package com.galmevio.shifu.presenter.contracts

import com.galmevio.shifu.data.entities.Table
import com.galmevio.shifu.view.customView.TimePickerPopupWindow

interface ReservationTableContract {

    fun getComment(): String
    fun showProgress()
    fun hideProgress()

    fun showDatePicker(dayTimePattern: List<TimePickerPopupWindow.Period>)
    fun disableReservationButton()
    fun enableReservationButton()

    fun showDate(date: Long)
    fun showDuration(duration: Long)
    fun showDurations(from: Long, to: Long)

    fun setPoints(points: List<String>)
    fun showTables(tables: List<Table>)
    fun showSetPointMsg()
    fun showNoTableMsg()
    fun showSuccessReservationMsg()
    fun close()
}
