package com.galmevio.shifu.view.fragment.impl

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.activity.base.BaseActivity
import com.galmevio.shifu.view.activity.impl.MainActivity
import com.galmevio.shifu.view.activity.impl.RegistrationActivity
import com.galmevio.shifu.view.fragment.base.BaseFragment
import com.galmevio.shifu.view.utils.constants.Constants

/**
 * What the phone number screen and the code screen share: the city choice for a number known in
 * several cities, the progress dialog, and where they go once the number is known.
 */
abstract class PhoneConfirmationFragment : BaseFragment() {

    protected val constants: Constants = KodeinX.kodein.instance()

    lateinit var mLineCity: LinearLayout

    lateinit var mSpinnerCity: Spinner

    /** The field that is locked once the cities are shown. */
    protected abstract val numberInput: EditText

    fun showProgress() {
        showProgress(getString(R.string.please_wait), getString(R.string.loading))
    }

    open fun showCitiesSpinner() {
        val cities = constants.citiesAvailable.map { it.cityName ?: "" }
        val dataAdapter = ArrayAdapter(activity!!, android.R.layout.simple_spinner_item, cities)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mSpinnerCity.adapter = dataAdapter
        numberInput.isEnabled = false
        mLineCity.visibility = View.VISIBLE
    }

    fun registrationFragment(phone: String) {
        val bundle = Bundle()
        bundle.putString("Phone", phone)
        BaseActivity.showFragment(activity!!, RegistrationFragment(),
                (activity as RegistrationActivity).containerRegistration, bundle, false)
    }

    /** Logged in: on to the main screen. */
    fun close() {
        val intent = Intent(activity, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }
}
