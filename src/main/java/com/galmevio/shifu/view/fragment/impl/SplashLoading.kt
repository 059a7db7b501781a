/*
 * Splash screen fragment that shows the outcomes reported by SplashLoadingPresenter, which it gets
 * from KodeinX. It asks the presenter for a version check in onCreate. It registers itself as the
 * presenter's view in init and unregisters in onDestroyView. The presenter then calls the public
 * methods to load data, show alerts, or move on to the product tabs, the login screen or the
 * blocked screen.
 */
package com.galmevio.shifu.view.fragment.impl

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.impl.SplashLoadingPresenter
import com.galmevio.shifu.view.activity.base.BaseActivity
import com.galmevio.shifu.view.activity.impl.AppBlockedActivity
import com.galmevio.shifu.view.activity.impl.LogInActivity
import com.galmevio.shifu.view.dialog.ShowAlert
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.fragment.base.BaseFragment
import com.galmevio.shifu.view.utils.constants.Constants

class SplashLoading : BaseFragment() {

    /**
     * Set only in init; showAlertUpdateControl and showErrorMsg read it, so calling them before
     * init throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    private val mConstants: Constants = KodeinX.kodein.instance()
    private val mPresenter: SplashLoadingPresenter = KodeinX.kodein.instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.checkCurrentVersion()
    }

    override fun setLayoutRes(): Int {
        return R.layout.splash_loading
    }

    override fun inject() {
    }

    override fun init(v: View) {
        mContext = v.context
        // Paired with unbindView in onDestroyView.
        mPresenter.setView(this)
    }

    /**
     * The message is the localized update prompt, a blank line, then the given description.
     */
    fun showAlertUpdateControl(description: String) {
        val desc = StringBuilder().append(mContext.getString(R.string.please_update_yours_app))
                .append("\n\n")
                .append(description)
                .toString()

        // Fall back to the store page when no update URL is configured
        val url = mConstants.androidUpdateURL ?: "https://play.google.com/store/apps/details?id=com.example.shopapp"

        AlertDialog.Builder(mContext)
                .setTitle(R.string.new_version)
                .setMessage(desc)
                .setPositiveButton(R.string.refresh) { dialog, which ->
                    activity?.apply {
                        // Opens the URL with ACTION_VIEW, then finish closes the host activity;
                        // nothing happens if the fragment is detached.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        finish()
                    }
                }
                .show()
    }

    /**
     * activity!! throws if the fragment is not attached when the presenter calls this.
     */
    private fun showAlertAvailable() {
        ShowAlert(SplashLoadingAvailableCallback())
                .showCustomAlert(activity!!, Constants.getInstance().closedSpotAlertDescription, "", getString(android.R.string.ok))
    }

    fun showErrorMsg(msg: String) {
        AlertDialog.Builder(mContext)
                .setMessage(msg)
                .show()
    }

    fun showErrorAlert() {
        ShowAlert(SplashLoadingErrorCallback())
                .showAlertOk(activity!!, getString(R.string.error_when_get_data), getString(R.string.warning))
    }

    fun loadData() {
        // Two presenter requests are started one after the other.
        mPresenter.getDescriptionsForProducts()
        mPresenter.getSettingsToProject()
    }


    fun showProductList() {
        EventManager.getInstance().showTabBar()
    }

    /**
     * The saved user could not be loaded: the user signs in again.
     */
    fun toLoginActivity() {
        (activity as? BaseActivity)?.runActivity(LogInActivity::class.java, false)
    }

    fun showOrderNotAvailableMsg() {
        showAlertAvailable()
    }

    fun showAppBlockedView() {
        activity?.apply {
            // CLEAR_TASK together with NEW_TASK clears the current task, so AppBlockedActivity
            // becomes its only activity and Back cannot return here.
            val i = Intent(this, AppBlockedActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            startActivity(i)

            // Zero resources turn off the enter and exit animations.
            overridePendingTransition(0, 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding stops the presenter from calling into a destroyed view.
        mPresenter.unbindView()
    }
}
