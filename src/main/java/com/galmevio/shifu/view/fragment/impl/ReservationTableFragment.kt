/*
 * Runs the table reservation screen. It binds its views with ButterKnife, passes each user action
 * to an injected presenter, and implements the contract callbacks the presenter uses to send back
 * points, dates, durations, tables, progress and messages. The presenter is bound in onCreateView
 * and unbound in onDestroyView. Dates travel as epoch milliseconds and durations as seconds. Date
 * and duration choices use TimePickerPopupWindow, and table choice uses an AlertDialog with a
 * custom adapter.
 */
package com.galmevio.shifu.view.fragment.impl

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnTextChanged
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.entities.Table
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IReservationTablePresenter
import com.galmevio.shifu.presenter.contracts.ReservationTableContract
import com.galmevio.shifu.view.customView.TimePickerPopupWindow
import com.galmevio.shifu.view.utils.constants.Constants
import com.jaredrummler.materialspinner.MaterialSpinner
import io.reactivex.Flowable
import java.text.SimpleDateFormat
import java.util.Calendar

class ReservationTableFragment : Fragment(), ReservationTableContract {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.et_comment)
    lateinit var etComment: EditText

    @BindView(R.id.et_person_count)
    lateinit var etPersonCount: EditText

    @BindView(R.id.btn_reservation_bg)
    lateinit var bgReservation: View

    @BindView(R.id.ms_point)
    lateinit var msPoint: MaterialSpinner

    @BindView(R.id.tv_date)
    lateinit var tvDate: TextView

    @BindView(R.id.tv_duration)
    lateinit var tvDuration: TextView

    /**
     * Assigned in onCreateView from the inflated view. Dialogs and pickers that read it before
     * then throw UninitializedPropertyAccessException.
     */
    private lateinit var ctx: Context

    private val settings: Flowable<Constants> = KodeinX.kodein.instance()

    /**
     * Resolved from the Kodein container when the fragment is constructed, so the container must
     * be set up before this fragment is instantiated.
     */
    val presenter: IReservationTablePresenter = KodeinX.kodein.instance()

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, bundle: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_reservation_table, null, false)
        // Must run before any bound field is touched, including the toolbar used just below.
        ButterKnife.bind(this, view)

        activity?.let {
            // The cast assumes the host is an AppCompatActivity; any other host throws
            // ClassCastException.
            val compatActivity = it as AppCompatActivity
            compatActivity.setSupportActionBar(toolbar)
            compatActivity.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(R.drawable.arrow_back)
            }
        }
        // Without this the fragment never receives the home/up item in onOptionsItemSelected.
        setHasOptionsMenu(true)

        ctx = view.context
        // ctx and the bound views are ready before this call, so a presenter callback made during
        // binding can already use them.
        presenter.bindView(this)

        msPoint.background = resources.getDrawable(R.drawable.bg_item_review, ctx.theme)
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            presenter.onBtnCloseClick()
        }
        // Home is also passed on to super, so the return value always comes from the base
        // implementation.
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.unbindView()
        hideProgress()
    }

    override fun close() {
        // Finishes the whole host activity rather than removing only this fragment.
        activity?.finish()
    }

    override fun setPoints(points: List<String>) {
        msPoint.setItems(points)
        // The presenter gets the index into points, not the point text.
        msPoint.setOnItemSelectedListener(MaterialSpinner.OnItemSelectedListener<Any> { _, position, _, _ ->
            presenter.onPointSelected(position)
        })
        // A single point is preselected and reported as index 0 so the user does not have to pick
        // it. An empty list leaves nothing selected.
        if (points.size == 1) {
            msPoint.selectedIndex = 0
            presenter.onPointSelected(0)
        }
    }

    override fun showSetPointMsg() {
        AlertDialog.Builder(ctx)
                .setMessage(R.string.fragment_reservation_select_point_msg)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show()
    }

    override fun showNoTableMsg() {
        AlertDialog.Builder(ctx)
                .setMessage(R.string.fragment_reservation_no_tables_msg)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show()
    }

    override fun getComment(): String {
        return etComment.text.toString()
    }

    override fun showSuccessReservationMsg() {
        val reservationAccepted = ReservationAcceptedFragment();
        // Adds the confirmation fragment on top of this one in fragment_container without
        // replacing it. commitAllowingStateLoss lets this run even after the state has been saved.
        fragmentManager?.beginTransaction()?.add(R.id.fragment_container, reservationAccepted)?.commitAllowingStateLoss()
    }

    @SuppressLint("SetTextI18n")
    override fun showDuration(duration: Long) {
        // Duration is in seconds and is shown as whole minutes by integer division, so 5400
        // becomes "90" plus the minutes string and 90 becomes "1". Zero means unset and clears the
        // text.
        tvDuration.text =
                if (duration == 0L) ""
                else "${duration / 60} ${getString(R.string.minutes)}"
    }

    @SuppressLint("SimpleDateFormat")
    override fun showDate(date: Long) {
        // Formats epoch milliseconds in the default time zone. Zero means unset and clears the
        // text.
        tvDate.text =
                if (date == 0L) ""
                else SimpleDateFormat("HH:mm dd-MM-yyyy").format(date)
    }

    override fun enableReservationButton() {
        bgReservation.isEnabled = true
    }

    override fun disableReservationButton() {
        bgReservation.isEnabled = false
    }

    /**
     * Builds one Period from today's local midnight plus the minimum and maximum seconds, so the
     * picker's clock times stand for durations. For example, 3600 and 10800 give a 01:00 to 03:00
     * range.
     */
    override fun showDurations(minDuration: Long, maxDuration: Long) {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val dates = mutableListOf(TimePickerPopupWindow.Period(calendar.timeInMillis + minDuration * 1000,
                calendar.timeInMillis + maxDuration * 1000))
        val timePickerPopupWindow = TimePickerPopupWindow(ctx, dates)
        timePickerPopupWindow.setOnTimePickingListener(object : TimePickerPopupWindow.OnTimePickingListener {
            override fun onTimePickingComplete(time: String, pickedMillis: Long) {
                // Reverses the mapping against the same midnight. A pick of 02:30 gives (9000000
                // ms) / 1000 = 9000 seconds.
                val duration = (pickedMillis - calendar.timeInMillis) / 1000
                presenter.onDurationSelected(duration)
            }

        })
        timePickerPopupWindow.showPopupWindow(activity)
    }

    override fun showTables(tables: List<Table>) {
        // Returns silently when the fragment is detached. This local ctx shadows the field.
        val ctx = context ?: return
        val person = getString(R.string.fragment_reservation_person)
        val inflater = LayoutInflater.from(ctx)
        // Captured by the adapter so a table click can dismiss the dialog once it is shown
        var dialog: AlertDialog? = null
        dialog = AlertDialog.Builder(ctx)
                .setTitle(R.string.fragment_reservation_table_name)
                .setNegativeButton(android.R.string.cancel, null)
                .setAdapter(object : BaseAdapter() {

                    override fun getCount() = tables.size

                    override fun getItem(position: Int) = tables[position]
                    override fun getItemId(position: Int) = position.toLong()

                    @SuppressLint("ViewHolder", "InflateParams")
                    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                        // Inflates a new row on every call, and convertView is never reused.
                        val view = inflater.inflate(R.layout.item_table, null, false)
                        val item = getItem(position)
                        var name = item.name
                        // Capacity is added only when positive. Name "T1" with capacity 4 becomes
                        // "T1(4 " plus the person string plus ")", with no space before the
                        // parenthesis.
                        if (item.capacity > 0) {
                            name += "(${item.capacity} $person)"
                        }
                        view.findViewById<TextView>(R.id.text)!!.text = name
                        view.setOnClickListener {
                            presenter.onTableSelected(item)
                            // dialog is assigned once show() returns, and row clicks can only
                            // happen after that, so the dismiss reaches the shown dialog.
                            dialog?.dismiss()
                        }
                        return view
                    }
                }, null)
                .show()

    }

    override fun showDatePicker(periods: List<TimePickerPopupWindow.Period>) {
        val timePickerPopupWindow = TimePickerPopupWindow(ctx, periods)
        timePickerPopupWindow.setOnTimePickingListener(object : TimePickerPopupWindow.OnTimePickingListener {
            override fun onTimePickingComplete(time: String, pickedMillis: Long) {
                // The picked milliseconds go to the presenter unchanged as the reservation date.
                presenter.onDateSelected(pickedMillis)
            }

        })
        timePickerPopupWindow.showPopupWindow(activity)
    }



    /**
     * Non-null only while a progress dialog is showing. This keeps showProgress from stacking a
     * second dialog.
     */
    private var progressDialog: ProgressDialog? = null
    override fun showProgress() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(ctx)
            progressDialog?.setTitle(R.string.please_wait)
            progressDialog?.setMessage(ctx.getString(R.string.loadings))
            progressDialog?.setCancelable(false)
            progressDialog?.show()
        }
    }

    override fun hideProgress() {
        progressDialog?.cancel()
        // Cleared after cancelling so the next showProgress builds a new dialog.
        progressDialog = null
    }


    @OnClick(R.id.btn_date)
    fun onBtnDateClick() {
        presenter.onBtnDateClick()
    }

    @OnClick(R.id.btn_duration)
    fun onBtnDurationClick() {
        presenter.onBtnDurationClick()
    }

    @OnClick(R.id.btn_reservation_bg)
    fun onBtnReservationClick() {
        presenter.onBtnReservationClick()
        // The keyboard is hidden after the presenter handles the click.
        hideKeyboard()
    }

    @OnTextChanged(R.id.et_person_count)
    fun onPersonCountChanged() {
        // Empty, non-numeric or out-of-range text gives null and is sent as 0. For example, ""
        // becomes 0 and "12" becomes 12.
        val count = etPersonCount.text.toString().toIntOrNull()
        presenter.onPersonCountChanged(count ?: 0)
    }

    private fun hideKeyboard() {
        // Returns when nothing has focus, since hiding the keyboard needs a window token.
        val view = activity?.currentFocus ?: return
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

}
