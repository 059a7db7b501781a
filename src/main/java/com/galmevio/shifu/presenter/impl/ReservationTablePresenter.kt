package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.entities.Table
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryTerminal
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.WorkingHours
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IReservationTablePresenter
import com.galmevio.shifu.presenter.contracts.ReservationTableContract
import com.galmevio.shifu.view.customView.TimePickerPopupWindow
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

/**
 * Table reservation: the user picks a point, a date within its working hours, a duration and the
 * number of guests; the back end lists the free tables and books the one chosen.
 */
class ReservationTablePresenter : IReservationTablePresenter {

    private val dataRepository: IDataRepository = KodeinX.kodein.instance()
    private val preferencesManager: IPreferencesManager = KodeinX.kodein.instance()
    private val constants: Constants = KodeinX.kodein.instance()
    private val disposables = RxCompositeDisposable()

    private lateinit var contract: ReservationTableContract

    private var points: List<DeliveryTerminal> = emptyList()
    private var point: DeliveryTerminal? = null
    /** Epoch milliseconds; 0 = not chosen. */
    private var date = 0L
    /** Seconds; 0 = not chosen. */
    private var duration = 0L
    private var personCount = 0

    override fun bindView(contract: ReservationTableContract) {
        this.contract = contract
        point = null
        date = 0L
        duration = 0L
        personCount = 0

        points = constants.pointStoreList.filter { it.active == true }
        contract.setPoints(points.map { it.address ?: "" })
        contract.showDate(date)
        contract.showDuration(duration)
        updateReservationButton()
    }

    override fun unbindView() {
        disposables.dispose()
    }

    override fun onBtnCloseClick() {
        contract.close()
    }

    override fun onPointSelected(position: Int) {
        point = points.getOrNull(position)
        updateReservationButton()
    }

    override fun onBtnDateClick() {
        val point = point ?: return contract.showSetPointMsg()
        contract.showDatePicker(getPeriods(point))
    }

    override fun onBtnDurationClick() {
        contract.showDurations(MIN_DURATION, MAX_DURATION)
    }

    override fun onPersonCountChanged(count: Int) {
        personCount = count
        updateReservationButton()
    }

    override fun onDateSelected(date: Long) {
        this.date = date
        contract.showDate(date)
        updateReservationButton()
    }

    override fun onDurationSelected(duration: Long) {
        this.duration = duration
        contract.showDuration(duration)
        updateReservationButton()
    }

    override fun onBtnReservationClick() {
        val point = point ?: return contract.showSetPointMsg()
        if (date == 0L || duration == 0L || personCount <= 0) return

        contract.showProgress()
        disposables.add(dataRepository.getAvailableTables(point.id ?: "", duration, personCount, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tables ->
                    contract.hideProgress()
                    if (tables.isEmpty()) contract.showNoTableMsg() else contract.showTables(tables)
                }, {
                    AppLogger.e(it)
                    contract.hideProgress()
                    contract.showNoTableMsg()
                }))
    }

    override fun onTableSelected(table: Table) {
        val point = point ?: return contract.showSetPointMsg()
        contract.showProgress()
        disposables.add(dataRepository.createReservation(point.id ?: table.pointId, table.id, duration, personCount, date,
                preferencesManager.user, contract.getComment())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ reserved ->
                    contract.hideProgress()
                    // The table was taken in the meantime: the user picks another.
                    if (reserved) contract.showSuccessReservationMsg() else contract.showNoTableMsg()
                }, {
                    AppLogger.e(it)
                    contract.hideProgress()
                    contract.showNoTableMsg()
                }))
    }

    private fun updateReservationButton() {
        if (point != null && date != 0L && duration != 0L && personCount > 0)
            contract.enableReservationButton()
        else
            contract.disableReservationButton()
    }

    /**
     * The point's working hours (the settings' hours when the point has none) of today and of the
     * days ahead that ordering allows; today starts from now.
     */
    private fun getPeriods(point: DeliveryTerminal): List<TimePickerPopupWindow.Period> {
        val hours = point.workingHours ?: constants.workingHours
        val periods = ArrayList<TimePickerPopupWindow.Period>()
        val now = System.currentTimeMillis()
        for (offset in 0..constants.orderForFutureDaysAllowed) {
            val day = Calendar.getInstance()
            day.add(Calendar.DAY_OF_YEAR, offset)
            // days are numbered from Monday (1) to Sunday (7); 0 means every day
            val dayNumber = if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) 7 else day.get(Calendar.DAY_OF_WEEK) - 1
            val workingHours: WorkingHours = hours.firstOrNull { it.dayNumber == dayNumber }
                    ?: hours.firstOrNull { it.dayNumber == 0 } ?: WorkingHours()
            val start = timeOfDay(day, workingHours.beginHourAndMinute)
            var end = timeOfDay(day, workingHours.endHourAndMinute)
            if (end <= start) end += DAY_MILLIS
            if (end > now) periods.add(TimePickerPopupWindow.Period(maxOf(start, now), end))
        }
        return periods
    }

    private fun timeOfDay(day: Calendar, hourAndMinute: Array<Int>): Long {
        val calendar = day.clone() as Calendar
        calendar.set(Calendar.HOUR_OF_DAY, hourAndMinute[0])
        calendar.set(Calendar.MINUTE, hourAndMinute[1])
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    companion object {
        private const val DAY_MILLIS = 86400000L
        /** Durations offered, in seconds: from 1 to 4 hours. */
        private const val MIN_DURATION = 3600L
        private const val MAX_DURATION = 4 * 3600L
    }
}
