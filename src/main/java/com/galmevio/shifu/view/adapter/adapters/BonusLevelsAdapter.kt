/*
 * Shows a fixed list of bonus levels in a RecyclerView, inflating one item_bonus_level row with a
 * BonusLevelsViewHolder per entry and giving each row its level and its place in the list.
 */
package com.galmevio.shifu.view.adapter.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galmevio.shifu.R
import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.view.adapter.viewHolder.BonusLevelsViewHolder

class BonusLevelsAdapter(private val levels: List<BonusLevel>) : RecyclerView.Adapter<BonusLevelsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BonusLevelsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_bonus_level, parent, false)
        return BonusLevelsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return levels.size
    }

    override fun onBindViewHolder(holder: BonusLevelsViewHolder, position: Int) {
        // Passes a one-based rank and the total, so with three levels the first row gets 1 and 3
        // and the last gets 3 and 3.
        holder.bind(levels[position], position + 1, itemCount)
    }
}
