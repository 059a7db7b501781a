package com.galmevio.shifu.view.fragment.impl

import android.view.View

import com.galmevio.shifu.R
import com.galmevio.shifu.view.fragment.base.BaseFragment

/**
 * Shown over the reservation form once the table is booked; its button closes the reservation
 * screen.
 */
class ReservationAcceptedFragment : BaseFragment() {

    override fun setLayoutRes(): Int {
        return R.layout.fragment_reservation_accepted
    }

    override fun inject() {}

    override fun init(v: View) {
        v.findViewById<View>(R.id.btn_close)!!.setOnClickListener { onBtnCloseClick() }
    }

    fun onBtnCloseClick() {
        activity?.finish()
    }
}
