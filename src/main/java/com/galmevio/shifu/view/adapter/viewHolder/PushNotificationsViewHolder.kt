/*
 * Fills a RecyclerView row for a push notification with its date and message. The views are bound
 * once in the constructor, and bind() only writes text into them.
 */
package com.galmevio.shifu.view.adapter.viewHolder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.api.firebaseAPI.notifications.ItemPushNotification

import java.text.SimpleDateFormat

@SuppressLint("NonConstantResourceId")
class PushNotificationsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.tv_date) lateinit var tvDate: TextView
    @BindView(R.id.tv_message) lateinit var tvMessage: TextView

    /**
     * The pattern "dd MMMM" prints the day and full month name in the default locale with no year,
     * for example "05 March".
     */
    @SuppressLint("SimpleDateFormat")
    private val format: SimpleDateFormat = SimpleDateFormat("dd MMMM")

    init {
        ButterKnife.bind(this, itemView)
    }

    @SuppressLint("SetTextI18n")
    fun bind(item: ItemPushNotification) {
        this.tvDate.text = format.format(item.date)
        this.tvMessage.text  = item.message
    }


}
