package com.galmevio.shifu.view.fragment.impl

import android.view.View
import android.widget.RadioButton

import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier

import io.reactivex.functions.Consumer

/**
 * Styles a radio item of a single-choice group like the product variant radios: the same padding
 * on every side.
 */
class GroupRadioConsumer(groupModifier: ProductGroupModifier,
        private val padding: Int) : Consumer<View> {

    override fun accept(view: View) {
        (view as RadioButton).setPadding(padding, padding, padding, padding)
    }
}
