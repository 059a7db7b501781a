package com.galmevio.shifu.view.fragment.impl

import android.widget.CheckBox

import com.galmevio.shifu.domain.model.shifu.ProductModifier

/**
 * Refreshes a whole modifier row after the presenter changed the amount: the checkbox follows
 * "amount above 0", then the amount block is updated.
 */
class ModifierStateUpdater(private val updateAmount: () -> Unit,
                           private val checkBox: CheckBox,
                           private val modifier: ProductModifier) : () -> Unit {

    override fun invoke() {
        checkBox.isChecked = modifier.amount > 0
        updateAmount.invoke()
    }
}
