package com.galmevio.shifu.view.activity.impl

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galmevio.shifu.R
import com.galmevio.shifu.view.activity.base.BaseActivity
import com.galmevio.shifu.view.fragment.impl.LogInFragment

/**
 * The sign-in start screen: hosts LogInFragment (sign in / register, or tap the logo to go on to
 * the menu without an account).
 */
class LogInActivity : BaseActivity(AppCompatActivity()) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.log_in_activity)
        setupUi()
    }

    override fun setupUi() {
        showFragment(this, LogInFragment(), R.id.logInContainer, null, false)
    }
}
