/*
 * Displays PushNotification entries as item_notification rows. The list starts null and is
 * supplied later through setItems, which also redraws everything.
 */
package com.galmevio.shifu.view.adapter.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmevio.shifu.R;
import com.galmevio.shifu.data.dbSQL.dbObject.PushNotification;
import com.galmevio.shifu.view.adapter.viewHolder.NotificationViewHolder;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationViewHolder> {

    private List<PushNotification> mItems;

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final NotificationViewHolder holder, final int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        // Before setItems runs, or after it is given null, the adapter reports zero rows, so
        // onBindViewHolder is not reached without data.
        return (mItems != null) ? mItems.size() : 0;
    }

    public void setItems(final List<PushNotification> items) {
        // Keeps the given list object itself, so later changes to it show after the next notify.
        this.mItems = items;
        notifyDataSetChanged();
    }
}
