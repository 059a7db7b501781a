/*
 * Shows how much more the basket needs for free delivery, with the amount and currency
 * highlighted, plus a circular progress bar toward that threshold. bind builds the text and a
 * target percentage. The bar jumps straight to the target when it is at 0. Otherwise it animates
 * there one point per 40 ms tick, and any running animation is disposed first.
 */
package com.galmevio.shifu.view.adapter.viewHolder

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.budiyev.android.circularprogressbar.CircularProgressBar
import com.galmevio.shifu.R

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class FreeDeliveryInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var progressDisposable: Disposable? = null
    @BindView(R.id.text) lateinit var text: TextView
    @BindView(R.id.progress) lateinit var progress: CircularProgressBar
    init {
        ButterKnife.bind(this, itemView)
    }

    private val ctx:Context
        get() = text.context

    fun bind(currentSum:Double, freeDeliverySum:Double) {
        val newProgress: Float
        if(currentSum < freeDeliverySum) {
            val currency = ctx.getString(R.string.currency)
            val sumForFreeDelivery = freeDeliverySum - currentSum
            // Whole amounts drop decimals, so 150.0 gives "150". For 12.5, 125 % 10 = 5, so "%.2f"
            // yields "12.50", with a locale-dependent separator.
            val sumForFreeDeliveryStr = if ((sumForFreeDelivery*10) % 10 == 0.0) sumForFreeDelivery.toInt().toString() else String.format("%.2f", sumForFreeDelivery)
            val textWithSum = ctx.getString(R.string.fragment_basket_sum_for_free_delivery, sumForFreeDeliveryStr, currency)

            val spannableString = SpannableString(textWithSum)
            val sumStartIndex = textWithSum.indexOf(sumForFreeDeliveryStr)
            // The span runs from the first occurrence of the amount to one character past the end
            // of the currency, so the highlight depends on the resource string placing the amount
            // before the currency.
            val sumEndIndex = textWithSum.indexOf(currency) + currency.length + 1
            spannableString.setSpan(ForegroundColorSpan(ctx.resources.getColor(R.color.main_color)), sumStartIndex, sumEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setText(spannableString, TextView.BufferType.SPANNABLE)
            // For example, a current sum of 300 against 1000 gives 30.0.
            newProgress = (currentSum / freeDeliverySum *100).toFloat()
        } else {
            text.setText(R.string.fragment_basket_free_delivery)
            newProgress = 100f
        }

        // A bar at zero is treated as first display and is set without animation.
        if(progress.progress == 0f) {
            progress.progress = newProgress
        } else {
            animeProgress(newProgress)
        }
    }

    private fun animeProgress(newProgress: Float) {
        val currentProgress = progress.progress
        // The direction is fixed at the start; equal values count as downward and end on the first
        // tick.
        val up = newProgress-currentProgress > 0
        progressDisposable?.dispose()
        progressDisposable = Flowable.interval(40, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The interval emits 0, 1, 2, ... on RxJava's computation scheduler, so the bar
                // moves one point per tick from its start value. Going from 30 to 35 shows 30
                // through 34, then snaps to 35 on tick 5.
                val delta = if(up) it else -it
                val progressValue = currentProgress+delta
                if(if(up) progressValue < newProgress else progressValue > newProgress) {
                    progress.progress = progressValue
                } else {
                    progress.progress = newProgress
                    // Disposing stops the interval; a later animeProgress call also disposes it
                    // before starting a new one.
                    progressDisposable?.dispose()
                }
            }
    }
}
