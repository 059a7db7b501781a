/*
 * Lists products in a RecyclerView using two row layouts: discounted products get the timer layout
 * with ProductListViewHolderTimer, and the rest get the plain layout with ProductListViewHolder.
 * The view type chosen for each position decides both which holder is inflated and which bind call
 * runs later. Every row gets the basket use case and the preferences manager, but only plain rows
 * get the fragment manager.
 */
package com.galmevio.shifu.view.adapter.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.galmevio.shifu.R
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.adapter.viewHolder.ProductListViewHolder
import com.galmevio.shifu.view.adapter.viewHolder.ProductListViewHolderTimer

class ProductListAdapter(
    private val mProductList: List<Product>,
    private val mBasketUseCase: BasketUseCase,
    private val fragmentManager: FragmentManager,
    private val preferencesManager: IPreferencesManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemViewType(position: Int): Int {
        // An isDiscount of true maps to LAYOUT_ONE (0) and false maps to LAYOUT_TWO (1), and both
        // onCreateViewHolder and onBindViewHolder read this value back.
        return if (!mProductList[position].isDiscount) LAYOUT_TWO else LAYOUT_ONE
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == LAYOUT_ONE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.product_list_item_timer, parent, false)
            viewHolder = ProductListViewHolderTimer(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.product_list_item, parent, false)
            viewHolder = ProductListViewHolder(view)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product = mProductList[position]
        // Uses the holder's own view type rather than recomputing it, so the type always matches
        // the class the holder was created as.
        if (holder.itemViewType == LAYOUT_ONE) {
            configureView(holder, product, LAYOUT_ONE)
        } else {
            configureView(holder, product, LAYOUT_TWO)
        }
    }

    @SuppressLint("SetTextI18n", "NewApi", "RestrictedApi", "ResourceAsColor")
    private fun configureView(
        holder: RecyclerView.ViewHolder, product: Product,
        parentValue: Int
    ) {
        // The casts rely on onCreateViewHolder having built a ProductListViewHolderTimer for
        // LAYOUT_ONE and a ProductListViewHolder otherwise, so a mismatched parentValue would
        // throw ClassCastException.
        if (parentValue == LAYOUT_ONE) {
            (holder as ProductListViewHolderTimer)
                .bind(product, preferencesManager, mBasketUseCase)
        } else {
            (holder as ProductListViewHolder)
                .bind(product, preferencesManager, mBasketUseCase, fragmentManager)
        }
    }


    override fun getItemCount(): Int {
        return mProductList.size
    }

    companion object {

        private const val LAYOUT_ONE = 0
        private const val LAYOUT_TWO = 1

    }
}
