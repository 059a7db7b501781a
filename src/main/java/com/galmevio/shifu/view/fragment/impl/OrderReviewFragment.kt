/*
 * Collects a food rating and a courier rating, and lets the presenter drive sending and closing
 * through the IOrderReviewContract methods. Each category has a one toggle and a five toggle that
 * exclude each other. A click animates the button, unchecks and briefly disables its opposite,
 * then decides again whether sending is allowed, which it is only when both categories have a
 * choice. The presenter reads the ratings through the getters, shows or hides a single progress
 * dialog, and calls close to return to MainActivity.
 */
package com.galmevio.shifu.view.fragment.impl

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IOrderReviewPresenter
import com.galmevio.shifu.presenter.contracts.IOrderReviewContract
import com.galmevio.shifu.view.activity.impl.MainActivity

@SuppressLint("NonConstantResourceId")
open class OrderReviewFragment : Fragment(), IOrderReviewContract {
    protected open val presenter: IOrderReviewPresenter

    @BindView(R.id.bnt_rate_food_one)
    lateinit var bntRateFoodOne: ToggleButton

    @BindView(R.id.bnt_rate_food_five)
    lateinit var bntRateFoodFive: ToggleButton

    @BindView(R.id.bnt_rate_courier_one)
    lateinit var bntRateCourierOne: ToggleButton

    @BindView(R.id.bnt_rate_courier_five)
    lateinit var bntRateCourierFive: ToggleButton

    @BindView(R.id.btn_send_review)
    lateinit var bntSendReview: View

    @BindView(R.id.btn_send_review_background)
    lateinit var bntSendReviewBackground: View

    private var progressDialog: ProgressDialog? = null
    private lateinit var ctx: Context

    init {
        presenter = KodeinX.kodein.instance()
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Butter Knife must bind before any bound view is used. ctx is stored here because
        // showProgress builds its dialog from it, and sending starts disabled because no rating is
        // chosen yet.
        val view = inflater.inflate(R.layout.fragment_order_review, null, false)
        ButterKnife.bind(this, view)
        ctx = view.context
        presenter.bindView(this)
        bntSendReview.isEnabled = false
        return view
    }

    override fun onDestroyView() {
        // The dialog is dismissed before the view is destroyed, then the presenter is detached.
        hideProgress()
        super.onDestroyView()
        presenter.unbindView()
    }

    override fun getFoodRating(): Int {
        return when {
            // Five is checked first, so if both were on the rating would be 5; no choice gives 0.
            // The click handler keeps at most one of the pair checked.
            bntRateFoodFive.isChecked -> 5
            bntRateFoodOne.isChecked -> 1
            else -> 0
        }
    }

    override fun getCourierRating(): Int {
        return when {
            bntRateCourierFive.isChecked -> 5
            bntRateCourierOne.isChecked -> 1
            else -> 0
        }
    }

    /**
     * This getter and the two below return fixed values whatever the screen shows.
     */
    override fun getCallCenterRating(): Int {
        return 0
    }

    override fun getNSP(): Int {
        return 0
    }

    override fun getSuggestions(): String {
        return ""
    }

    override fun close() {
        // Does nothing when the fragment is detached. Otherwise it starts MainActivity from the
        // host activity and finishes the host.
        activity?.also {
            val appCtx = it.applicationContext
            val intent = Intent(appCtx, MainActivity::class.java)
            intent.addFlags(0)
            it.startActivity(intent)
            it.finish()
        }
    }

    override fun showErrorMsg() {
        Toast.makeText(context, R.string.fragment_reviews_error_adding_review, Toast.LENGTH_LONG).show()
    }

    override fun showProgress() {
        // Calling this twice still shows only one dialog. The user cannot cancel it, so only
        // hideProgress removes it.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(ctx).apply {
                setTitle(R.string.please_wait)
                setMessage(ctx.getString(R.string.loadings))
                setCancelable(false)
                show()
            }
        }
    }

    override fun hideProgress() {
        progressDialog?.cancel()
        // Cleared so that the next showProgress builds a new dialog.
        progressDialog = null
    }

    @OnClick(R.id.btn_send_review)
    fun onBtnSendReviewClick() {
        presenter.onBtnSendReviewClick()
    }

    @OnClick(R.id.IBtn_close)
    fun onBtnCloseClick() {
        presenter.onBtnCloseClick()
    }


    @OnClick(
        R.id.bnt_rate_food_one,
        R.id.bnt_rate_food_five,
        R.id.bnt_rate_courier_one,
        R.id.bnt_rate_courier_five
    )
    fun onBntRateClick(view: View) {
        // A ToggleButton flips its checked state before this listener runs, so the animation
        // started here follows the new state.
        val btn = view as ToggleButton

        runBtnRateAnim(btn)

        // The opposite rating button of the same group
        val antiBtn: ToggleButton? = when (btn.id) {
            R.id.bnt_rate_food_five -> bntRateFoodOne
            R.id.bnt_rate_food_one -> bntRateFoodFive
            R.id.bnt_rate_courier_five -> bntRateCourierOne
            R.id.bnt_rate_courier_one -> bntRateCourierFive
            else -> null
        }

        antiBtn?.also {
            if (it.isChecked) {
                it.isChecked = false
                runBtnRateAnim(it)
            }
            // The opposite button is disabled and then enabled again 500 ms later by a Handler on
            // the current thread's looper, which blocks taps on it for that half second.
            it.isEnabled = false
            Handler().postDelayed({ it.isEnabled = true }, 500)
        }
        checkCanSendReview()
    }

    private fun runBtnRateAnim(btn: ToggleButton) {
        // The background must be a LayerDrawable whose first layer is a StateListDrawable whose
        // current drawable is an AnimatedVectorDrawable; any other background makes these casts
        // throw. The current drawable depends on the checked state, so the matching animation
        // plays.
        val btnDr = btn.background as LayerDrawable
        val btnBackground = btnDr.getDrawable(0) as StateListDrawable
        val btnCheck = btnBackground.current as AnimatedVectorDrawable
        btnCheck.start()
    }

    private fun checkCanSendReview() {
        // Both categories need a choice. For example, food five checked with no courier button
        // gives false, which disables the button and its background.
        var canSend = true
        canSend = canSend && (bntRateFoodOne.isChecked || bntRateFoodFive.isChecked)
        canSend = canSend && (bntRateCourierOne.isChecked || bntRateCourierFive.isChecked)

        bntSendReview.isEnabled = canSend
        bntSendReviewBackground.isEnabled = canSend
    }
}
