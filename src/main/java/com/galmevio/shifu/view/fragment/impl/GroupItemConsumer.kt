package com.galmevio.shifu.view.fragment.impl

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import io.reactivex.functions.Consumer

/**
 * Adds a child item (radio button or checkbox row) to its group's container, on the main thread.
 */
class GroupItemConsumer(private val childContainer: LinearLayout,
        private val params: ViewGroup.LayoutParams) : Consumer<View> {

    override fun accept(item: View) {
        childContainer.addView(item, params)
    }
}
