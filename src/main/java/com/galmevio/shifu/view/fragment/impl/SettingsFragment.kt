package com.galmevio.shifu.view.fragment.impl

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView


import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.data.utils.TelegramLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.presenter.impl.SettingsFragmentPresenter
import com.galmevio.shifu.view.activity.base.BaseActivity
import com.galmevio.shifu.view.activity.impl.AboutUsActivity
import com.galmevio.shifu.view.activity.impl.LogInActivity
import com.galmevio.shifu.view.activity.impl.MainActivity
import com.galmevio.shifu.view.activity.impl.PushNotificationActivity
import com.galmevio.shifu.view.activity.impl.ReservationTableActivity
import com.galmevio.shifu.view.activity.impl.SavedAddressActivity
import com.galmevio.shifu.view.activity.impl.UserProfileActivity
import com.galmevio.shifu.view.customView.RoundedCornersButton
import com.galmevio.shifu.view.dialog.CustomWantThisAppDialog
import com.galmevio.shifu.view.dialog.PredictionDialog
import com.galmevio.shifu.view.fragment.base.BaseFragment
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants

/**
 * Settings page of the main screen: the signed-in user's summary (or the log-in button) and the
 * account screens the settings enable (profile, order history, saved addresses, notification
 * history, the notifications received, awards, table reservation, the prediction of the day, about us, the "I want the same app" form).
 */
class SettingsFragment : BaseFragment() {

    private val mPresenter: SettingsFragmentPresenter = KodeinX.kodein.instance()
    private val constants: Constants = KodeinX.kodein.instance()

    lateinit var llUser: LinearLayout

    lateinit var tvUserName: TextView

    lateinit var tvUserPhone: TextView

    lateinit var tvUserDiscount: TextView

    lateinit var btnLogIn: RoundedCornersButton

    lateinit var tvProfile: TextView

    lateinit var tvMyOrders: TextView

    lateinit var tvSavedAddresses: TextView

    lateinit var tvNotifications: TextView

    lateinit var tvReservation: TextView

    lateinit var tvPrediction: TextView

    lateinit var tvAwards: TextView

    lateinit var tvWantThisApp: TextView

    override fun setLayoutRes(): Int {
        return R.layout.fragment_settings
    }

    override fun inject() {}

    override fun init(v: View) {
        llUser = v.findViewById<LinearLayout>(R.id.llUser)!!
        tvUserName = v.findViewById<TextView>(R.id.tvUserName)!!
        tvUserPhone = v.findViewById<TextView>(R.id.tvUserPhone)!!
        tvUserDiscount = v.findViewById<TextView>(R.id.tvUserDiscount)!!
        btnLogIn = v.findViewById<RoundedCornersButton>(R.id.btnLogIn)!!
        tvProfile = v.findViewById<TextView>(R.id.tvProfile)!!
        tvMyOrders = v.findViewById<TextView>(R.id.tvMyOrders)!!
        tvSavedAddresses = v.findViewById<TextView>(R.id.tvSavedAddresses)!!
        tvNotifications = v.findViewById<TextView>(R.id.tvNotifications)!!
        tvReservation = v.findViewById<TextView>(R.id.tvReservation)!!
        tvPrediction = v.findViewById<TextView>(R.id.tvPrediction)!!
        tvAwards = v.findViewById<TextView>(R.id.tvAwards)!!
        tvWantThisApp = v.findViewById<TextView>(R.id.tvWantThisApp)!!
        v.findViewById<View>(R.id.btnLogIn)!!.setOnClickListener { onLogInClick() }
        v.findViewById<View>(R.id.tvProfile)!!.setOnClickListener { onProfileClick() }
        v.findViewById<View>(R.id.tvMyOrders)!!.setOnClickListener { onMyOrdersClick() }
        v.findViewById<View>(R.id.tvSavedAddresses)!!.setOnClickListener { onSavedAddressesClick() }
        v.findViewById<View>(R.id.tvNotifications)!!.setOnClickListener { onNotificationsClick() }
        v.findViewById<View>(R.id.tvNotificationList)!!.setOnClickListener { onNotificationListClick() }
        v.findViewById<View>(R.id.tvAwards)!!.setOnClickListener { onAwardsClick() }
        v.findViewById<View>(R.id.tvReservation)!!.setOnClickListener { onReservationClick() }
        v.findViewById<View>(R.id.tvPrediction)!!.setOnClickListener { onPredictionClick() }
        v.findViewById<View>(R.id.tvAboutUs)!!.setOnClickListener { onAboutUsClick() }
        v.findViewById<View>(R.id.tvWantThisApp)!!.setOnClickListener { onWantThisAppClick() }
        (activity as? MainActivity)?.toolbar?.setTextStyle("", getString(R.string.settings_title), "")
        val loggedIn = mPresenter.preferencesManager.userNumber.isNotEmpty()
        llUser.visibility = View.GONE
        tvProfile.visibility = if (loggedIn) View.VISIBLE else View.GONE
        tvMyOrders.visibility = if (loggedIn && constants.app.orderList == true) View.VISIBLE else View.GONE
        tvSavedAddresses.visibility = if (constants.app.isSaveAddresses == true) View.VISIBLE else View.GONE
        tvNotifications.visibility = if (constants.app.isPushHistoryOn == true) View.VISIBLE else View.GONE
        tvReservation.visibility = if (constants.app.reservationTable) View.VISIBLE else View.GONE
        tvPrediction.visibility = if (constants.app.prediction) View.VISIBLE else View.GONE
        tvAwards.visibility = if (loggedIn && constants.app.awardsEnable == true) View.VISIBLE else View.GONE
        tvWantThisApp.visibility = if (constants.wantThisApp) View.VISIBLE else View.GONE
        mPresenter.setView(this)
    }

    fun showProgress() {
        showProgress(getString(R.string.please_wait), getString(R.string.loading))
    }

    fun setUserData(user: User) {
        llUser.visibility = View.VISIBLE
        btnLogIn.visibility = View.GONE
        tvUserName.text = listOfNotNull(user.firstName, user.lastName).joinToString(" ").trim()
        tvUserPhone.text = user.phone
        tvUserDiscount.text = getString(R.string.settings_discount, TextHelper.getInstance().formatDoubleToBonusesString(user.discountPercent))
    }

    fun showLoginButton() {
        llUser.visibility = View.GONE
        btnLogIn.visibility = View.VISIBLE
    }

    fun onLogInClick() {
        startActivity(Intent(activity, LogInActivity::class.java))
    }

    fun onProfileClick() {
        startActivity(Intent(activity, UserProfileActivity::class.java))
    }

    fun onMyOrdersClick() {
        val main = activity as MainActivity
        BaseActivity.showFragment(main, MyOrdersFragment(), main.containerId, null, true)
    }

    fun onSavedAddressesClick() {
        startActivity(Intent(activity, SavedAddressActivity::class.java))
    }

    fun onNotificationsClick() {
        startActivity(Intent(activity, PushNotificationActivity::class.java))
    }

    fun onNotificationListClick() {
        val main = activity as MainActivity
        BaseActivity.showFragment(main, NotificationListFragment(), main.containerId, null, true)
    }

    fun onAwardsClick() {
        val main = activity as MainActivity
        BaseActivity.showFragment(main, AwardsFragment(), main.containerId, null, true)
    }

    fun onReservationClick() {
        startActivity(Intent(activity, ReservationTableActivity::class.java))
    }

    fun onPredictionClick() {
        PredictionDialog(activity!!).show()
    }

    fun onAboutUsClick() {
        startActivity(Intent(activity, AboutUsActivity::class.java))
    }

    /** The "I want the same app" request goes, as HTML, to the chat of the app's own Telegram bot. */
    fun onWantThisAppClick() {
        val telegramLogger: TelegramLogger = KodeinX.kodein.instance()
        val posterApi: APIInterfacePoster = KodeinX.kodein.instance()
        CustomWantThisAppDialog(activity!!, mPresenter.preferencesManager, getString(R.string.app_name),
                object : CustomWantThisAppDialog.CallbackSendTelegram {
                    override fun onSuccess(success: Boolean, message: String) {
                        if (success) posterApi.sendApplicationTelegram(message, telegramLogger.telegramChatId).subscribe({ }, { AppLogger.e(it) })
                    }
                }).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.unbindView()
    }
}
