package com.galmevio.shifu.view.activity.impl

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity


import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.api.firebaseAPI.review.IReviewApi
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.firebaseModel.EstimateOrder
import com.galmevio.shifu.view.activity.base.BaseActivity
import com.galmevio.shifu.view.customView.RoundedCornersButton

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * The full order rating form (opened from the "thank you for the order" notification): food,
 * courier, operator, recommendation and suggestions, stored as an EstimateOrder of the user's phone.
 * Sending needs the food and courier ratings.
 */
class EstimateActivity : BaseActivity(AppCompatActivity()) {

    private val reviewApi: IReviewApi = KodeinX.kodein.instance()
    private val pref: IPreferencesManager = KodeinX.kodein.instance()
    private val disposables = RxCompositeDisposable()

    lateinit var rbFood: RatingBar
    lateinit var rbCourier: RatingBar
    lateinit var rbCallCenter: RatingBar
    lateinit var rbNsp: RatingBar
    lateinit var etSuggestions: EditText
    lateinit var btnSend: RoundedCornersButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_estimate)
        rbFood = findViewById<RatingBar>(R.id.rb_food)!!
        rbCourier = findViewById<RatingBar>(R.id.rb_courier)!!
        rbCallCenter = findViewById<RatingBar>(R.id.rb_call_center)!!
        rbNsp = findViewById<RatingBar>(R.id.rb_nsp)!!
        etSuggestions = findViewById<EditText>(R.id.et_suggestions)!!
        btnSend = findViewById<RoundedCornersButton>(R.id.btn_send_review)!!
        findViewById<View>(R.id.btn_send_review)!!.setOnClickListener { onBtnSendReviewClick() }
        findViewById<View>(R.id.btn_close)!!.setOnClickListener { onBtnCloseClick() }
        setupUi()
    }

    override fun setupUi() {
        val listener = RatingBar.OnRatingBarChangeListener { _, _, _ -> updateSendButton() }
        rbFood.onRatingBarChangeListener = listener
        rbCourier.onRatingBarChangeListener = listener
        updateSendButton()
    }

    private fun updateSendButton() {
        btnSend.isEnabled = rbFood.rating > 0 && rbCourier.rating > 0
    }

    fun onBtnSendReviewClick() {
        showProgress(getString(R.string.please_wait), getString(R.string.loadings))
        val estimateOrder = EstimateOrder().apply {
            sushiQuality = rbFood.rating.toInt()
            courier = rbCourier.rating.toInt()
            callCenter = rbCallCenter.rating.toInt()
            nsp = rbNsp.rating.toInt()
            suggestions = etSuggestions.text.toString()
        }
        disposables.add(reviewApi.addOrderReview(pref.userNumber, estimateOrder)
                .timeout(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideProgress()
                    close()
                }, {
                    AppLogger.e(it)
                    hideProgress()
                    Toast.makeText(this, R.string.fragment_reviews_error_adding_review, Toast.LENGTH_LONG).show()
                }))
    }

    fun onBtnCloseClick() {
        close()
    }

    private fun close() {
        startActivity(Intent(applicationContext, MainActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
