package com.galmevio.shifu.view.adapter.viewHolder;

import android.text.format.DateFormat;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmevio.shifu.R;
import com.galmevio.shifu.data.dbSQL.dbObject.PushNotification;

import java.util.Calendar;

/**
 * Shows one stored push notification: its trimmed body, a time or date stamp, and a marker for
 * unread items.
 */
public class NotificationViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text)
    AppCompatTextView mText;
    @BindView(R.id.date)
    AppCompatTextView mTextViewDate;
    @BindView(R.id.indicator)
    AppCompatImageView mImageViewIndicator;

    public NotificationViewHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields from the item view; each lookup is required, so a layout
        // missing one of these ids fails here.
        ButterKnife.bind(this, itemView);
    }

    public void bind(PushNotification pushNotification) {
        // Every visibility is set on both branches because recycled holders keep the state of the
        // previous item.
        if (pushNotification.getNotificationBody() != null) {
            mText.setVisibility(View.VISIBLE);
            mText.setText(pushNotification.getNotificationBody().trim());
        } else {
            mText.setVisibility(View.GONE);
        }
        if (pushNotification.getNotificationTime() != null) {
            mTextViewDate.setVisibility(View.VISIBLE);
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(pushNotification.getNotificationTime());
            Calendar now = Calendar.getInstance();
            // Both year and day-of-year must match to count as today; day-of-year alone would also
            // match the same date in other years.
            if (now.get(Calendar.YEAR) == mCalendar.get(Calendar.YEAR)
                    && now.get(Calendar.DAY_OF_YEAR) == mCalendar.get(Calendar.DAY_OF_YEAR)) {
                // The "hh" pattern is a 12-hour clock with no AM/PM marker, so 14:05 shows as
                // 02:05.
                mTextViewDate.setText(DateFormat.format("hh:mm", mCalendar));
            } else {
                mTextViewDate.setText(DateFormat.format("dd.MM.yyyy, hh:mm", mCalendar));
            }
        } else {
            mTextViewDate.setVisibility(View.GONE);
        }
        if (pushNotification.isNew()) {
            mImageViewIndicator.setVisibility(View.VISIBLE);
        }else{
            mImageViewIndicator.setVisibility(View.GONE);
        }

    }
}
