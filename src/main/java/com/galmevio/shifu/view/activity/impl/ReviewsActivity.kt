/*
 * Inflates the activity_reviews layout under LocaleActivity's language handling, with no further
 * behaviour.
 */
package com.galmevio.shifu.view.activity.impl

import android.os.Bundle

import com.galmevio.shifu.R
import com.galmevio.shifu.view.activity.base.LocaleActivity

class ReviewsActivity : LocaleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reviews)
    }
}
