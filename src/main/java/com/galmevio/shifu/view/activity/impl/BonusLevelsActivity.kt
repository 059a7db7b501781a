/*
 * Inflates the activity_bonus_levels layout under LocaleActivity's language handling and adds no
 * other behaviour of its own.
 */
package com.galmevio.shifu.view.activity.impl

import android.os.Bundle

import com.galmevio.shifu.R
import com.galmevio.shifu.view.activity.base.LocaleActivity

class BonusLevelsActivity : LocaleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bonus_levels)
    }

}
