package com.galmevio.shifu.view.fragment.impl

import android.view.View
import android.widget.CompoundButton

import com.galmevio.shifu.domain.model.shifu.ProductModifier

import io.reactivex.functions.Consumer

/**
 * Shows a child modifier as chosen (radio or checkbox checked) while its amount is above 0.
 */
class GroupItemSelectConsumer(private val modifier: ProductModifier) : Consumer<View> {

    override fun accept(view: View) {
        (view as CompoundButton).isChecked = modifier.amount > 0
    }
}
