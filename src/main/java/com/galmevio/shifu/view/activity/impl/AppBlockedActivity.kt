/*
 * Shows the activity_app_blocked layout with the base language handling; its one action, the close
 * button bound through ButterKnife, finishes the activity.
 */
package com.galmevio.shifu.view.activity.impl

import android.os.Bundle

import butterknife.ButterKnife
import butterknife.OnClick

import com.galmevio.shifu.R
import com.galmevio.shifu.view.activity.base.LocaleActivity

class AppBlockedActivity : LocaleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_blocked)
        ButterKnife.bind(this)

    }

    @OnClick(R.id.btnClose)
    fun onBtnCloseClick() {
        finish()
    }

}
