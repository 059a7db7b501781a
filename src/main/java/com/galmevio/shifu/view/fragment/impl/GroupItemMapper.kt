package com.galmevio.shifu.view.fragment.impl

import android.view.View

import com.galmevio.shifu.R
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier

import io.reactivex.functions.Function

/**
 * Picks the view that carries a child item's selection: in a single-choice group the item is the
 * radio button itself, otherwise it is the checkbox of the item's row.
 */
class GroupItemMapper(private val groupModifier: ProductGroupModifier) : Function<View, View> {

    override fun apply(item: View): View {
        return if (groupModifier.maxAmount == 1) item else item.findViewById<View>(R.id.checkbox)!!
    }
}
