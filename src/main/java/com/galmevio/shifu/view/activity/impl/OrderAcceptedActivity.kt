package com.galmevio.shifu.view.activity.impl

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galmevio.shifu.R
import com.galmevio.shifu.view.activity.base.BaseActivity
import com.galmevio.shifu.view.fragment.impl.OrderAcceptedFragment

/**
 * Shown once an order has been placed: hosts OrderAcceptedFragment; closing it goes back to the
 * main screen as a new task.
 */
class OrderAcceptedActivity : BaseActivity(AppCompatActivity()) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_accepted)
        setupUi()
    }

    override fun setupUi() {
        showFragment(this, OrderAcceptedFragment(), R.id.orderAcceptedContainer, null, false)
    }

    fun startMainActivity() {
        runActivity(MainActivity::class.java, true)
        finish()
    }

    override fun onBackPressed() {
        startMainActivity()
    }
}
