/*
 * Shows one review in a RecyclerView row: the constructor binds the four text views once, and bind
 * fills them from a Review each time the row is reused.
 */
package com.galmevio.shifu.view.adapter.viewHolder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.Review

import java.text.SimpleDateFormat

class ReviewViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.tv_date) lateinit var mTvDate: TextView
    @BindView(R.id.tv_name) lateinit var mTvName: TextView
    @BindView(R.id.tv_rating) lateinit var mTvRating: TextView
    @BindView(R.id.tv_review) lateinit var mTvReview: TextView

    /**
     * Runs at construction, so the lateinit views are set before bind reads them; without it, any
     * access throws.
     */
    init {
        ButterKnife.bind(this, itemView)
    }

    @SuppressLint("SimpleDateFormat")
    fun bind(review: Review) {
        mTvName.text = review.name
        // The timestamp is in seconds and is scaled to milliseconds for the formatter, so 5 March
        // 2021 prints as 05.03.21 in the device's default time zone.
        mTvDate.text = SimpleDateFormat("dd.MM.yy").format(review.timestamp * 1000)
        mTvRating.text = review.rating.toString()
        mTvReview.text = review.textReview
    }

}
