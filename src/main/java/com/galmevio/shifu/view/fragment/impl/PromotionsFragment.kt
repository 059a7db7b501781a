/*
 * Shows discounted products in a ViewPager with a dots indicator, or an empty-state image when
 * there are none. In onResume the fragment registers on EventBus, rebinds the presenter, restores
 * the saved pager position, shows the refresh spinner and asks the presenter for promotions. The
 * list is handled by the SetPromotions subscriber, which rebuilds the adapter and page listener.
 * In onPause it disposes subscriptions, unbinds the presenter and saves the pager state into a
 * field for the next onResume. The other subscribers show a login prompt or log an analytics
 * event.
 */
package com.galmevio.shifu.view.fragment.impl

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import com.github.salomonbrys.kodein.instance
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.presenter.impl.PromotionsPresenter
import com.galmevio.shifu.view.activity.base.BaseActivity
import com.galmevio.shifu.view.activity.impl.LogInActivity
import com.galmevio.shifu.view.activity.impl.MainActivity
import com.galmevio.shifu.view.adapter.adapters.PromotionsAdapter
import com.galmevio.shifu.view.dialog.ShowAlert
import com.galmevio.shifu.view.event_manager.callback.EventShowAlert
import com.galmevio.shifu.view.event_manager.callback.EventToFabric
import com.galmevio.shifu.view.event_manager.callback.SetPromotions
import com.galmevio.shifu.view.fragment.base.BaseFragment
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

import java.util.Objects

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PromotionsFragment : BaseFragment() {
    /**
     * Key under which the pager's saved state is stored in mBundleViewState.
     */
    private val keyState = "view_state"
    /**
     * Written in onPause and read in onResume. It stays null until the first pause, so the first
     * onResume skips the restore.
     */
    private var mBundleViewState: Bundle? = null
    private val firebaseAnalytics: FirebaseAnalytics = KodeinX.kodein.instance()
    private val mPromotionsPresenter: PromotionsPresenter = KodeinX.kodein.instance()
    /**
     * Disposed in onPause together with the presenter unbind.
     */
    internal val disposables = RxCompositeDisposable()
    /**
     * Kept so that the previous listener can be removed when the pager is rebuilt.
     */
    private var mPageChangeListener: PromotionsPageChangeListener? = null

    @BindView(R.id.dots_indicator) lateinit var dotsIndicator : DotsIndicator
    @BindView(R.id.scroll_view_dots_indicator) lateinit var svDotsIndicator : HorizontalScrollView
    @BindView(R.id.emptyPromotionsPic) lateinit var mEmptyPromotions : ImageView
    @BindView(R.id.SliderDots) lateinit var sliderDotsPanel : LinearLayout
    @BindView(R.id.refreshPromotions) lateinit var refreshPromotions : SwipeRefreshLayout
    @BindView(R.id.viewPager) lateinit var viewPager : ViewPager

    override fun setLayoutRes(): Int {
        return R.layout.fragment_promotions
    }

    protected override fun init(v: View) {
        mPromotionsPresenter.setView(this)
        (Objects.requireNonNull(activity) as MainActivity).toolbar.setTextStyle(getString(R.string.promotions), "", "")
        // Pull-to-refresh reloads through the presenter. The spinner is cleared in
        // onPromotionsSets or in showError.
        refreshPromotions.setOnRefreshListener( { mPromotionsPresenter.getPromotions() } )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPromotionsPresenter.unbindView()
        // Paired with the registration in onResume, so no events reach this fragment after its
        // views are gone.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // onResume can run many times during one view's life, and EventBus throws if the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Needed because onPause unbinds the presenter.
        mPromotionsPresenter.setView(this)
        if (mBundleViewState != null) {
            // A failed restore is swallowed and the pager keeps its default page.
            try {
                val parcelable = mBundleViewState!!.getParcelable<Parcelable>(keyState)
                viewPager.onRestoreInstanceState(parcelable)
            } catch (e: Exception) {
            }
        }
        // The spinner is shown before the request and is turned off by onPromotionsSets or
        // showError.
        refreshPromotions.isRefreshing = true
        mPromotionsPresenter.getPromotions()
    }

    override fun onPause() {
        super.onPause()
        disposables.dispose()
        mPromotionsPresenter.unbindView()
        // A new bundle on each pause replaces the previous saved state.
        mBundleViewState = Bundle()
        try {
            val parcelable = viewPager.onSaveInstanceState()
            mBundleViewState!!.putParcelable(keyState, parcelable)
        } catch (e: Exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventShowAlert(eventShowAlert: EventShowAlert) {
        val alert = ShowAlert(object : ShowAlert.AlertCallback {
            override fun onSuccess(mBoolean: Boolean) {
                if (mBoolean) {
                    // Only a positive answer sets the menu as the first fragment and then opens
                    // the login screen.
                    MainActivity.FirstFragmentIdHolder.setFirstFragmentId(FragmentFactory.MENU)
                    (Objects.requireNonNull(activity) as BaseActivity).runActivity(LogInActivity::class.java, false)
                }
            }
        })
        // isWish selects the wish-specific message. The buttons are the same in both cases.
        if (eventShowAlert.isWish) {
            alert.showCustomAlert(activity!!, getString(R.string.please_authorization_wish), getString(android.R.string.ok), getString(R.string.cancel))
        } else {
            alert.showCustomAlert(activity!!, getString(R.string.please_authorization), getString(android.R.string.ok), getString(R.string.cancel))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPromotionsSets(setPromotions: SetPromotions) {
        refreshPromotions.isRefreshing = false
        setViewPager(setPromotions.getmDiscountProductList())
    }

    private fun setViewPager(mDiscountProductList: List<Product>?) {
        // A null list and an empty list both lead to the empty-state image.
        if (mDiscountProductList != null && !mDiscountProductList.isEmpty()) {
            mEmptyPromotions.visibility = View.GONE
            viewPager.adapter =
                    PromotionsAdapter(activity!!, mDiscountProductList, mPromotionsPresenter.basketUseCase, mPromotionsPresenter.preferencesManager)
            dotsIndicator.setViewPager(viewPager)
            // The previous listener is removed before a new one is added, so repeated refreshes
            // leave a single listener on the pager.
            mPageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
            mPageChangeListener = PromotionsPageChangeListener(this, mDiscountProductList)
            viewPager.addOnPageChangeListener(mPageChangeListener!!)
        } else {
            // Clearing the adapter removes stale pages behind the empty-state image.
            viewPager.adapter = null
            mEmptyPromotions.visibility = View.VISIBLE
        }
    }

    /**
     * A disabled SwipeRefreshLayout ignores the pull gesture, so onRefresh is not triggered.
     */
    internal fun enableDisableSwipeRefresh(enable: Boolean) {
        refreshPromotions.isEnabled = enable
    }

    fun showError() {
        // Stops the spinner that onResume or a pull started.
        if (refreshPromotions.isRefreshing) {
            refreshPromotions.isRefreshing = false
        }
        // getView() is null before the view is created and after onDestroyView, so the Snackbar is
        // shown only while a view exists.
        if (view != null) Snackbar.make(view!!, getString(R.string.get_promo_error), Snackbar.LENGTH_LONG).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventToFabric(eventToFabric: EventToFabric) {
        // Logs a fixed event name with no parameters each time an EventToFabric arrives.
        firebaseAnalytics.logEvent("addToCartPromotionProduct", null)
    }

    /**
     * Left empty because the dependencies come from KodeinX in the field initializers.
     */
    protected override fun inject() {

    }

}
