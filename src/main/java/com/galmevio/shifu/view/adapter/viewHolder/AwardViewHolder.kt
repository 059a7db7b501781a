/*
 * Renders one award in a RecyclerView row, showing its image and a count caption and forwarding
 * taps to the event manager. The constructor binds the views and resolves that manager from
 * Kodein, and bind then fills the row from an Award.
 */
package com.galmevio.shifu.view.adapter.viewHolder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.entities.Award
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.event_manager.EventManager

@SuppressLint("NonConstantResourceId")
class AwardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val eventManager: EventManager = KodeinX.kodein.instance()

    @BindView(R.id.image)
    lateinit var mImage: ImageView

    @BindView(R.id.text)
    lateinit var mName: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    fun bind(award: Award) {
        mName.text = itemView.resources.getString(R.string.item_award_text, award.count)
        mImage.setImageResource(award.image)

        // Set on every bind, so a recycled row replaces its old listener and reports the award it
        // now shows.
        itemView.setOnClickListener {
            eventManager.onAwardClick(award)
        }

    }

}
