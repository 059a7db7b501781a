/*
 * Shows the screen that confirms a placed order. When the view is set up, it links the presenter
 * to this fragment, clears the basket and may schedule an exact alarm that later broadcasts to
 * AlarmReceiver. It then fills the description from the shared SingletonSuccessOrder data. Flags
 * on Constants decide which of these steps run. The close and share buttons leave the screen or
 * pass a link to another app, and the presenter is unbound when the view is destroyed.
 */
package com.galmevio.shifu.view.fragment.impl

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.Singleton.SingletonSuccessOrder
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.notification.notification.AlarmReceiver
import com.galmevio.shifu.presenter.impl.OrderAcceptedPresenter
import com.galmevio.shifu.view.activity.impl.MainActivity
import com.galmevio.shifu.view.activity.impl.OrderAcceptedActivity
import com.galmevio.shifu.view.fragment.base.BaseFragment
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory
import com.galmevio.shifu.view.utils.TimeParser
import com.galmevio.shifu.view.utils.constants.Constants

open class OrderAcceptedFragment : BaseFragment() {
    @BindView(R.id.textDescription)
    lateinit var mTextDescription: TextView

    protected open val mConstants: Constants = KodeinX.kodein.instance()

    private val mOrderAcceptedPresenter: OrderAcceptedPresenter

    init {
        mOrderAcceptedPresenter = KodeinX.kodein.instance()
    }


    @SuppressLint("SetTextI18n")
    override fun init(v: View) {
        mOrderAcceptedPresenter.setView(this)
        mOrderAcceptedPresenter.cleanBasket()
        // The reminder is scheduled only when a positive delay in minutes is set and the review
        // screen type is not 0; if either fails, no alarm is created.
        if (mConstants.reviewNotifPostpone > 0 && mConstants.orderReviewScreenType != 0) {
            generatePush()
        }
        if (mConstants.showPlacedOrderDeliveryInfo) {
            var description = getString(R.string.fragment_order_accepted_operator) + "\n"

            // For next-day orders the operator line is followed only by the next-day notice, with
            // no time or address.
            if (SingletonSuccessOrder.getInstance().isNextDay) {
                mTextDescription.text = description + getString(R.string.order_post_next_day)
            } else {
                // The delivery and pickup texts use the same sentence and differ only in the
                // leading phrase; the time is formatted by TimeParser and followed by the address.
                description =
                    description + if (SingletonSuccessOrder.getInstance().isDelivery) {
                        getString(R.string.wait_your_order) + " " + TimeParser.getDateWithDays(
                            SingletonSuccessOrder.getInstance().time
                        ) + " " +
                                getString(R.string.on_adress) + " " + SingletonSuccessOrder.getInstance().address
                    } else {
                        getString(R.string.pickup_your_order) + " " + TimeParser.getDateWithDays(
                            SingletonSuccessOrder.getInstance().time
                        ) + " " +
                                getString(R.string.on_adress) + " " + SingletonSuccessOrder.getInstance().address
                    }

                mTextDescription.text = description
            }
        }
    }

    private fun generatePush() {
        // Needs an attached activity: if activity is null, the cast of the null result to
        // AlarmManager throws.
        val alarmMgr = activity?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = Intent(activity, AlarmReceiver::class.java)
        val orderOnMapPush = Constants.getInstance().reviewNotifPostpone
        val minuteInMs = 60 * 1000

        // The type defaults to ordering and is overwritten with order_review only when the screen
        // type is 2.
        alarmIntent.putExtra("notificationType", "ordering")

        if (mConstants.orderReviewScreenType == 2) {
            alarmIntent.putExtra("notificationType", "order_review")
        }

        val orderId = SingletonSuccessOrder.getInstance().orderId

        if (orderId != null) {
            alarmIntent.putExtra("order_id", orderId)
        }

        // Request code 100 with FLAG_UPDATE_CURRENT means every order reuses the same pending
        // intent and replaces its extras, so setting the alarm replaces any earlier one.
        val alarmPendingIntent = PendingIntent.getBroadcast(
            activity, 100, alarmIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Fires at the order time plus the delay in milliseconds. For example, a delay of 30 gives
        // 30 × 60,000 = 1,800,000 ms after the order time, so time is treated as wall-clock epoch
        // milliseconds.
        alarmMgr.setExact(
            AlarmManager.RTC_WAKEUP, SingletonSuccessOrder.getInstance().time + orderOnMapPush * minuteInMs,
            alarmPendingIntent
        )
    }

    override fun inject() {}
    override fun setLayoutRes(): Int {
        return R.layout.fragment_order_accepted
    }

    @OnClick(R.id.closeBtn, R.id.shared_with_friends)
    fun onClick(v: View) {
        when (v.id) {
            R.id.closeBtn -> {
                MainActivity.FirstFragmentIdHolder.setFirstFragmentId(FragmentFactory.MENU)
                (activity as OrderAcceptedActivity).startMainActivity()
            }
            R.id.shared_with_friends -> {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.type = "text/plain"
                val extraSubject =
                    getString(R.string.download_app) + " " + (activity?.resources?.getString(R.string.app_name) ?: "")
                intent.putExtra(Intent.EXTRA_SUBJECT, extraSubject)
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    Constants.getInstance().branchLink
                )
                startActivity(Intent.createChooser(intent, "Share"))
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the link to this fragment that init made with setView.
        mOrderAcceptedPresenter.unbindView()
    }
}
