/*
 * A LinearLayout that inflates filter_button_view into itself and shows a filter count. Both
 * constructors call initialize, which attaches the layout's children to this view and binds the
 * count label from them.
 */
package com.galmevio.shifu.view.customView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import butterknife.BindView
import butterknife.ButterKnife

import com.galmevio.shifu.R

class FilterButtonView: LinearLayout {
    @BindView(R.id.filterCountText) lateinit var filterCountText: AppCompatTextView

    constructor(context: Context) :
            super(context) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs) {
        initialize()
    }

    private fun initialize() {
        // Passing this as the root attaches the inflated children directly, and the returned view
        // is the one ButterKnife searches.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.filter_button_view, this))
    }

    /**
     * The caller formats the count; the text is shown exactly as given.
     */
    fun setCountFilterText(number: String) {
        filterCountText.text = number
    }
}
