/*
 * Lists saved addresses in a RecyclerView with one saved_address_item row per entry, and hands
 * every row the same shared list of street names along with its address.
 */
package com.galmevio.shifu.view.adapter.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galmevio.shifu.R
import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem
import com.galmevio.shifu.view.adapter.viewHolder.SavedAddressViewHolder

class SavedAddressListAdapter(
    val list: List<SaveAddressItem>,
    val streets: List<String>
) :
    RecyclerView.Adapter<SavedAddressViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SavedAddressViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.saved_address_item, parent, false)
        return SavedAddressViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: SavedAddressViewHolder, position: Int) {
        // Each holder receives the whole streets list, not an entry matched to this position.
        holder.bind(list[position], streets)
    }
}
