/*
 * Counts down to a product's end date and shows the remaining days, hours, minutes and seconds in
 * four text views. setTimer writes the starting values at once, then starts a CountDownTimer that
 * ticks each second. Each tick rewrites the values through TimeParser and TextHelper, and at the
 * end the timer calls the AlertCallback if one was given. A started timer keeps running until it
 * finishes or setTimerNull cancels it.
 */
package com.galmevio.shifu.view.customView;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmevio.shifu.R;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.utils.TextHelper;
import com.galmevio.shifu.view.utils.TimeParser;

public class CustomTimer extends FrameLayout {
    @BindView(R.id.days)
    TextView mDays;
    @BindView(R.id.hours)
    TextView mHours;
    @BindView(R.id.minutes)
    TextView mMinutes;
    @BindView(R.id.seconds)
    TextView mSeconds;

    /**
     * Package-visible, and null until setTimer runs; setTimerNull cancels it and clears it again.
     */
    CountDownTimer timer;

    private AlertCallback alertCallback;

    /**
     * Only this constructor takes a callback; views inflated from XML finish without notifying
     * anyone.
     */
    public CustomTimer(@NonNull Context context, AlertCallback alertCallback) {
        super(context);
        initialize();
        this.alertCallback = alertCallback;
    }

    public CustomTimer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.custom_time, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Expects at least four entries, in the order days, hours, minutes, seconds. Each one is
     * formatted by TextHelper before display.
     */
    public void setTime(long times[]) {
        String days = TextHelper.getInstance().formatDoubleToTimeString(times[0]);
        String hours = TextHelper.getInstance().formatDoubleToTimeString(times[1]);
        String minutes = TextHelper.getInstance().formatDoubleToTimeString(times[2]);
        String seconds = TextHelper.getInstance().formatDoubleToTimeString(times[3]);

        mDays.setText(days);
        mHours.setText(hours);
        mMinutes.setText(minutes);
        mSeconds.setText(seconds);
    }

    public CountDownTimer getTimer() {
        return timer;
    }

    public void setTimer(Product product) {
        // Writes the current remaining time right away, so the fields are filled before the first
        // tick arrives.
        setTime(TimeParser.getTimeBetweenCurrentForTimer(TimeParser.getMillisecondsBetween
                (product.getEndDate())));
        // The duration is read from the end date a second time. The 1000 ms interval gives one
        // update per second.
        timer = new CountDownTimer(TimeParser.getMillisecondsBetween(product.getEndDate()), 1000) {

            public void onTick(long millisUntilFinished) {
                setTime(TimeParser.getTimeBetweenCurrentForTimer(millisUntilFinished));
            }

            // Runs once the remaining time reaches zero. With no callback nothing else happens,
            // and the last shown values stay.
            public void onFinish() {
                if(alertCallback != null) {
                    alertCallback.onSuccess();
                }
            }
        };

        timer.start();
    }

    /**
     * Cancels the running countdown so no more ticks or onFinish calls arrive, and drops the
     * reference so getTimer returns null.
     */
    public void setTimerNull() {
        timer.cancel();
        timer = null;
    }

    /**
     * Notified when the countdown finishes.
     */
    public interface AlertCallback {
        void onSuccess();
    }

}
