package com.galmevio.shifu.view.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.R;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.WorkingHours;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.view.utils.TimeParser;
import com.galmevio.shifu.view.utils.constants.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Popup with a day wheel (today and the days ahead the settings allow) and a time wheel of the
 * chosen day's working hours every 15 minutes; "pickup" uses the closing time, "delivery" the
 * delivery end.
 */
public class TimePickerWithDaysPopupWindow {

    private static final long STEP = 15 * 60 * 1000L;

    private final Context mContext;
    private final Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    private OnTimePickingListener mListener;
    private PopupWindow mPopupWindow;
    private NumberPicker mPickerDay;
    private NumberPicker mPickerTime;
    private final List<Long> mDays = new ArrayList<>();
    private final List<Long> mTimes = new ArrayList<>();
    private boolean mDelivery;

    public TimePickerWithDaysPopupWindow(Context context) {
        mContext = context;
    }

    public void setOnTimePickingListener(OnTimePickingListener listener) {
        mListener = listener;
    }

    public void showPopupWindow(Activity activity) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.time_picker_with_days_popup, null, false);
        mPickerDay = view.findViewById(R.id.pickerDay);
        mPickerTime = view.findViewById(R.id.pickerTime);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> mPopupWindow.dismiss());
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (!mTimes.isEmpty() && mListener != null) {
                long picked = mTimes.get(mPickerTime.getValue());
                mListener.onTimePickingComplete(TimeParser.getDateWithDays(picked), picked);
            }
            mPopupWindow.dismiss();
        });
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Fills the wheels for "pickup" or "delivery".
     */
    public void initPickerViews(String type) {
        mDelivery = "delivery".equals(type);
        mDays.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i <= mConstants.getOrderForFutureDaysAllowed(); i++) {
            mDays.add(calendar.getTimeInMillis());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        String[] dayLabels = new String[mDays.size()];
        for (int i = 0; i < mDays.size(); i++) {
            dayLabels[i] = DateFormat.format("dd.MM", mDays.get(i)).toString();
        }
        mPickerDay.setDisplayedValues(null);
        mPickerDay.setMinValue(0);
        mPickerDay.setMaxValue(dayLabels.length - 1);
        mPickerDay.setDisplayedValues(dayLabels);
        mPickerDay.setOnValueChangedListener((picker, oldVal, newVal) -> fillTimes(newVal));
        fillTimes(0);
    }

    private void fillTimes(int dayIndex) {
        long dayStart = mDays.get(dayIndex);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayStart);
        int dayNumber = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // The city's hours of that day, else its hours for every day (day number 0).
        WorkingHours hours = new WorkingHours();
        for (WorkingHours h : mConstants.getWorkingHours()) {
            if (h.getDayNumber() == 0 && hours.getDayNumber() != dayNumber) hours = h;
            if (h.getDayNumber() == dayNumber) hours = h;
        }
        Integer[] begin = hours.getBeginHourAndMinute();
        Integer[] end = mDelivery ? hours.getDeliveryEndHourAndMinute() : hours.getEndHourAndMinute();
        long from = dayStart + (begin[0] * 60L + begin[1]) * 60000L;
        long to = dayStart + (end[0] * 60L + end[1]) * 60000L;
        if (to < from) to += 86400000L;
        long earliest = System.currentTimeMillis();

        mTimes.clear();
        for (long time = (from + STEP - 1) / STEP * STEP; time <= to; time += STEP) {
            if (time >= earliest) mTimes.add(time);
        }
        String[] labels = new String[Math.max(mTimes.size(), 1)];
        labels[0] = "-";
        for (int i = 0; i < mTimes.size(); i++) labels[i] = TimeParser.getDate(mTimes.get(i));
        mPickerTime.setDisplayedValues(null);
        mPickerTime.setMinValue(0);
        mPickerTime.setMaxValue(labels.length - 1);
        mPickerTime.setDisplayedValues(labels);
    }

    public interface OnTimePickingListener {
        void onTimePickingComplete(String date, long timestamp);
    }
}
