package com.galmevio.shifu.view.fragment.impl

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.galmevio.shifu.domain.model.shifu.ProductModifier

/**
 * Shows a modifier row's amount: the +/- block appears only while the modifier is chosen
 * (amount above 0), and minus is enabled only while the amount is above the modifier's minimum.
 */
class ModifierAmountUpdater(private val modifier: ProductModifier,
                            private val btnMinus: ImageView,
                            private val amountContainer: View,
                            private val tvAmount: TextView) : () -> Unit {

    override fun invoke() {
        tvAmount.text = modifier.amount.toString()
        amountContainer.visibility = if (modifier.amount > 0) View.VISIBLE else View.GONE
        btnMinus.isEnabled = modifier.amount > modifier.minAmount
    }
}
