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
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.R;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.WorkingHours;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.view.utils.constants.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Popup picking a day (mountName wheel: today and the days ahead the settings allow) and a
 * one-hour range of that day's working hours (pickerHour wheel), e.g. "24.12 10:00-11:00".
 */
public class CustomRangeTimePicker {

    @BindView(R.id.mountName)
    NumberPicker mMountName;
    @BindView(R.id.parentView)
    LinearLayout mParentView;
    @BindView(R.id.pickerHour)
    NumberPicker mPickerHour;

    private final Context mContext;
    private final Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    private CallbackCustomRangeTimeListener mListener;
    private PopupWindow mPopupWindow;
    private final List<String> mDays = new ArrayList<>();
    private final List<String> mRanges = new ArrayList<>();

    public CustomRangeTimePicker(Context context) {
        mContext = context;
    }

    public void setCallbackCustomRangeTimeListener(CallbackCustomRangeTimeListener listener) {
        mListener = listener;
    }

    public void showPopupWindow(Activity activity) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_range_time_picker, null, false);
        ButterKnife.bind(this, view);
        mDays.clear();
        Calendar calendar = Calendar.getInstance();
        List<Integer> dayNumbers = new ArrayList<>();
        for (int i = 0; i <= mConstants.getOrderForFutureDaysAllowed(); i++) {
            mDays.add(DateFormat.format("dd.MM", calendar).toString());
            dayNumbers.add(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : calendar.get(Calendar.DAY_OF_WEEK) - 1);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        mMountName.setMinValue(0);
        mMountName.setMaxValue(mDays.size() - 1);
        mMountName.setDisplayedValues(mDays.toArray(new String[0]));
        mMountName.setOnValueChangedListener((picker, oldVal, newVal) -> fillRanges(dayNumbers.get(newVal)));
        fillRanges(dayNumbers.get(0));

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void fillRanges(int dayNumber) {
        // The city's hours of that day, else its hours for every day (day number 0).
        WorkingHours hours = new WorkingHours();
        for (WorkingHours h : mConstants.getWorkingHours()) {
            if (h.getDayNumber() == 0 && hours.getDayNumber() != dayNumber) hours = h;
            if (h.getDayNumber() == dayNumber) hours = h;
        }
        int from = hours.getBeginHourAndMinute()[0];
        int to = hours.getDeliveryEndHourAndMinute()[0];
        if (to <= from) to += 24;
        mRanges.clear();
        for (int hour = from; hour < to; hour++) {
            mRanges.add(String.format("%02d:00-%02d:00", hour % 24, (hour + 1) % 24));
        }
        if (mRanges.isEmpty()) mRanges.add(String.format("%02d:00-%02d:00", from % 24, (from + 1) % 24));
        mPickerHour.setDisplayedValues(null);
        mPickerHour.setMinValue(0);
        mPickerHour.setMaxValue(mRanges.size() - 1);
        mPickerHour.setDisplayedValues(mRanges.toArray(new String[0]));
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    void onClick(View view) {
        if (view.getId() == R.id.btn_confirm && mListener != null) {
            mListener.onTimeSelected(mDays.get(mMountName.getValue()) + " " + mRanges.get(mPickerHour.getValue()));
        }
        mPopupWindow.dismiss();
    }

    public interface CallbackCustomRangeTimeListener {
        void onTimeSelected(String time);
    }
}
