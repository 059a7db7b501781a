/*
 * Shows push notifications in a RecyclerView with one item_push_notifications row each; the list
 * starts empty and is replaced as a whole through setItems.
 */
package com.galmevio.shifu.view.adapter.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.api.firebaseAPI.notifications.ItemPushNotification
import com.galmevio.shifu.view.adapter.viewHolder.PushNotificationsViewHolder

class PushNotificationsAdapter() :
    RecyclerView.Adapter<PushNotificationsViewHolder>() {

    private var items: List<ItemPushNotification> = emptyList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PushNotificationsViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_push_notifications, parent, false)
        return PushNotificationsViewHolder(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: PushNotificationsViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(items: List<ItemPushNotification>) {
        this.items = items
        // Signals a full refresh because any row of the new list may differ; without it the
        // RecyclerView would keep showing the old count and contents.
        notifyDataSetChanged()
    }
}
