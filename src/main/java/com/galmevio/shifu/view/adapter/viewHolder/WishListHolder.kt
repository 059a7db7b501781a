package com.galmevio.shifu.view.adapter.viewHolder

import android.view.View

import androidx.fragment.app.FragmentManager

import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.model.shifu.Product

/**
 * A wish-list row (layout product_list_item): a menu row with the same views and basket rules;
 * WishListAdapter sets the row click and the wish toggle after bind.
 */
class WishListHolder(itemView: View, private val fragmentManager: FragmentManager) : ProductListViewHolder(itemView) {

    fun bind(p: Product, preferencesManager: IPreferencesManager, mBasketUseCase: BasketUseCase) =
            bind(p, preferencesManager, mBasketUseCase, fragmentManager)
}
