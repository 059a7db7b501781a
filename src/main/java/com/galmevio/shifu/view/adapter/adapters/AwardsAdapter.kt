package com.galmevio.shifu.view.adapter.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galmevio.shifu.R
import com.galmevio.shifu.data.entities.Award
import com.galmevio.shifu.view.adapter.viewHolder.AwardViewHolder

/**
 * The user's awards, one AwardViewHolder (item_award) each; a tap posts AwardClickEvent.
 */
class AwardsAdapter : RecyclerView.Adapter<AwardViewHolder>() {

    private var items: List<Award> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AwardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_award, parent, false)
        return AwardViewHolder(view)
    }

    override fun onBindViewHolder(holder: AwardViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun setItems(items: List<Award>) {
        this.items = items
        notifyDataSetChanged()
    }
}
