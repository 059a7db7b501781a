package com.galmevio.shifu.view.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.utils.TimeParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup with one wheel of the times that can be picked inside the given periods, every 15 minutes
 * from the start of each period (rounded up to a quarter of an hour) to its end. Throws
 * IllegalArgumentException when the periods leave nothing to pick.
 */
public class TimePickerPopupWindow {

    private static final long STEP = 15 * 60 * 1000L;

    private final Context mContext;
    private final List<Long> mTimes = new ArrayList<>();
    private OnTimePickingListener mListener;
    private PopupWindow mPopupWindow;

    public TimePickerPopupWindow(Context context, List<Period> periods) {
        mContext = context;
        for (Period period : periods) {
            if (period.getStart() == null || period.getEnd() == null) continue;
            int before = mTimes.size();
            for (long time = (period.getStart() + STEP - 1) / STEP * STEP; time <= period.getEnd(); time += STEP) {
                if (!mTimes.contains(time)) mTimes.add(time);
            }
            // A period shorter than a step still offers its start.
            if (mTimes.size() == before && period.getStart() <= period.getEnd() && !mTimes.contains(period.getStart())) {
                mTimes.add(period.getStart());
            }
        }
        if (mTimes.isEmpty()) {
            throw new IllegalArgumentException("No time to pick in the given periods");
        }
    }

    public void setOnTimePickingListener(OnTimePickingListener listener) {
        mListener = listener;
    }

    public void showPopupWindow(Activity activity) {
        if (activity == null) return;
        View view = LayoutInflater.from(mContext).inflate(R.layout.time_picker_popup, null, false);
        NumberPicker picker = view.findViewById(R.id.pickerTime);
        String[] labels = new String[mTimes.size()];
        for (int i = 0; i < mTimes.size(); i++) {
            labels[i] = TimeParser.getDateWithDays(mTimes.get(i));
        }
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(false);

        mPopupWindow = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);

        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> mPopupWindow.dismiss());
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            long picked = mTimes.get(picker.getValue());
            if (mListener != null) {
                mListener.onTimePickingComplete(labels[picker.getValue()], picked);
            }
            mPopupWindow.dismiss();
        });
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public interface OnTimePickingListener {
        void onTimePickingComplete(String time, long pickedMillis);
    }

    /**
     * A span of time in milliseconds; an empty period (no start or end) stands for a closed day.
     */
    public static class Period {
        private Long start;
        private Long end;

        public Period() {
        }

        public Period(Long start, Long end) {
            this.start = start;
            this.end = end;
        }

        public Long getStart() {
            return start;
        }

        public Long getEnd() {
            return end;
        }

        public void setData(Long start, Long end) {
            this.start = start;
            this.end = end;
        }
    }
}
