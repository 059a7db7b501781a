package com.galmevio.shifu.view.fragment.impl

import android.widget.CheckBox

import com.galmevio.shifu.domain.model.shifu.ProductModifier

import io.reactivex.functions.Consumer

/**
 * Sets a new modifier row's checkbox from the modifier's amount (checked while above 0).
 */
class ModifierCheckedConsumer(private val modifier: ProductModifier) : Consumer<CheckBox> {

    override fun accept(checkBox: CheckBox) {
        checkBox.isChecked = modifier.amount > 0
    }
}
