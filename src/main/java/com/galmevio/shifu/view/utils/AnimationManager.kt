/*
 * Runs two UI animations: a two-second decelerating fade-in of a view, and a counter that moves a
 * number from a start value towards a target on the main thread. The counter passes each value to
 * a listener and stops once it reaches or passes the target.
 */
package com.galmevio.shifu.view.utils

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.Random
import java.util.concurrent.TimeUnit

object AnimationManager {

    private val FADE_IN_ANIM_DURATION = 2000

    fun runFadeInAnimation(v: View) {
        val fadeIn = AlphaAnimation(0f, 1f)
        fadeIn.interpolator = DecelerateInterpolator()
        fadeIn.duration = FADE_IN_ANIM_DURATION.toLong()
        v.startAnimation(fadeIn)
    }

    /**
     * Ticks every 50 ms, and each tick adds half to all of a third of the gap. For example, from 0
     * to 90 each tick adds 15 to just under 30, so the target is reached in 4 to 6 ticks.
     * Disposing the result, here or by the caller, also gives the listener the target through
     * doOnCancel.
     */
    fun runSumAnimation(from: Double, to: Double, stepListener: Consumer<Double>): Disposable {
        val random = Random()
        val step = (to - from) / 3
        var value = from
        var disposable: Disposable? = null
        disposable = Flowable.interval(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCancel { stepListener.accept(to) }
                .subscribe {
                    // each tick advances by a random share of the step, at least half of it
                    val next = random.nextDouble()
                    value += (if (next < 0.5) 0.5 else next) * step
                    // If from equals to, both tests fail, so the first tick sends the target and
                    // stops.
                    if ((to - from) > 0 && (value < to) || (to - from) < 0 && (value > to)) {
                        stepListener.accept(value)
                    } else {
                        stepListener.accept(to)
                        // The lambda reads the captured variable, which is assigned once subscribe
                        // returns, before the first 50 ms tick arrives.
                        disposable?.dispose()
                    }
                }
        return disposable
    }

}
