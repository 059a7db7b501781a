package com.galmevio.shifu.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView


import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IPredictionPresenter
import com.galmevio.shifu.presenter.contracts.PredictionContract
import com.galmevio.shifu.view.customView.RoundedCornersButton

/**
 * The prediction of the day: the picture turns once, then today's text appears and can be shared.
 */
class PredictionDialog(context: Context) : Dialog(context), PredictionContract {

    private val presenter: IPredictionPresenter = KodeinX.kodein.instance()

    lateinit var mImage: ImageView
    lateinit var mPrediction: TextView
    lateinit var mShare: RoundedCornersButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_prediction)
        mImage = findViewById<ImageView>(R.id.iv_prediction)!!
        mPrediction = findViewById<TextView>(R.id.tv_prediction)!!
        mShare = findViewById<RoundedCornersButton>(R.id.btn_share)!!
        findViewById<View>(R.id.btn_share)!!.setOnClickListener { onBtnShareClick() }
        findViewById<View>(R.id.btn_close)!!.setOnClickListener { onBtnCloseClick() }
        presenter.bindView(this)
        setOnDismissListener { presenter.unbindView() }

        val animation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = ANIMATION_DURATION
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                presenter.onAnimationEnd()
            }
        })
        mImage.startAnimation(animation)
    }

    override fun showPrediction(prediction: String?) {
        mPrediction.text = prediction ?: context.getString(R.string.prediction_empty)
        mPrediction.visibility = View.VISIBLE
        mShare.isEnabled = prediction != null
    }

    override fun sharePrediction(text: String?) {
        if (text == null) return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        val chooser = Intent.createChooser(intent, context.getString(R.string.prediction_share))
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }

    override fun close() {
        dismiss()
    }

    fun onBtnShareClick() {
        presenter.onBtnShareClick()
    }

    fun onBtnCloseClick() {
        close()
    }

    companion object {
        private const val ANIMATION_DURATION = 1500L
    }
}
