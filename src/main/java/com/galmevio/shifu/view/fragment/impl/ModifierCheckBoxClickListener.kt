package com.galmevio.shifu.view.fragment.impl

import android.view.View

import com.galmevio.shifu.domain.model.shifu.ProductModifier

/**
 * A tap on a modifier row's checkbox goes to the presenter first, then the row is
 * refreshed so it shows the amount the presenter has just set.
 */
class ModifierCheckBoxClickListener(private val fragment: ProductModifierFragment,
        private val modifier: ProductModifier,
        private val updateState: () -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.presenter.onModifierItemClick(modifier)
        updateState.invoke()
    }
}
