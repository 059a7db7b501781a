package com.galmevio.shifu.view.fragment.impl

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner


import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.impl.SendConfirmationCodePresenter
import com.galmevio.shifu.view.activity.base.BaseActivity
import com.galmevio.shifu.view.activity.impl.RegistrationActivity
import com.galmevio.shifu.view.customView.RoundedCornersButton
import com.galmevio.shifu.view.utils.PhoneMaskWatcher
import com.galmevio.shifu.view.utils.TextHelper

/**
 * First registration screen: the phone number (in the settings' mask). An existing customer is
 * logged in (after choosing a city when there are several), a new one goes on to the registration
 * form. With authentication on, the number is confirmed by an SMS code first.
 */
class SendConfirmationCodeFragment : PhoneConfirmationFragment() {

    private val mPresenter: SendConfirmationCodePresenter = KodeinX.kodein.instance()

    lateinit var mPhone: EditText

    lateinit var mConfirmButton: RoundedCornersButton

    private lateinit var mPhoneMaskWatcher: PhoneMaskWatcher

    override val numberInput: EditText
        get() = mPhone

    override fun setLayoutRes(): Int {
        return R.layout.fragment_send_confirmation_code
    }

    override fun inject() {}

    override fun init(v: View) {
        mPhone = v.findViewById<EditText>(R.id.phone)!!
        mLineCity = v.findViewById<LinearLayout>(R.id.lineCity)!!
        mSpinnerCity = v.findViewById<Spinner>(R.id.spinnerCity)!!
        mConfirmButton = v.findViewById<RoundedCornersButton>(R.id.btn)!!
        v.findViewById<View>(R.id.btn)!!.setOnClickListener { onConfirmClick() }
        mPresenter.setView(this)
        (activity as? RegistrationActivity)?.toolbar?.setTextStyle("", getString(R.string.registration_phone_title), "")

        mPhoneMaskWatcher = PhoneMaskWatcher(mPhone, constants.phoneNumberMask, constants.phoneNumberCountryCode)
        mPhone.addTextChangedListener(mPhoneMaskWatcher)
        mPhoneMaskWatcher.setNumber(arguments?.getString("Phone") ?: constants.phoneNumberCountryCode)
        mLineCity.visibility = View.GONE
    }

    fun onConfirmClick() {
        hideKeyboard()
        // Once the cities are shown the number is already known: the button logs in to the chosen city.
        if (mLineCity.visibility == View.VISIBLE) {
            mPresenter.onCitySelected(mSpinnerCity.selectedItem.toString())
            return
        }
        if (!isPhoneNumberValid()) return

        if (constants.authentication) {
            val bundle = Bundle()
            bundle.putString("Phone", phoneNumber)
            BaseActivity.showFragment(activity!!, EnterConfirmationCodeFragment(),
                    (activity as RegistrationActivity).containerRegistration, bundle, true)
        } else {
            mPresenter.onBtnConfirmationClick()
        }
    }

    /**
     * The number must fill the mask; Ukrainian (+380) and Russian (+7) numbers must also start with
     * a mobile operator's code (2 and 3 digits after the country code).
     */
    private fun isPhoneNumberValid(): Boolean {
        if (!TextHelper.getInstance().isNumberValidForMask(mPhone.text.toString(), constants.phoneNumberMask,
                        PhoneMaskWatcher.MASKING_SYMBOL)) {
            showSnackBar(mPhone, getString(R.string.number_is_not_valid))
            return false
        }
        val operatorCode = phoneNumber.substring(TextHelper.formatPhoneNumber(constants.phoneNumberCountryCode).length)
        return when (TextHelper.formatPhoneNumber(constants.phoneNumberCountryCode)) {
            "380" -> mPresenter.checkNumberValid(operatorCode.take(2))
            "7" -> mPresenter.checkNumberValidRussia(operatorCode.take(3))
            else -> true
        }
    }

    /** The typed number, digits only with the country code (the form the preferences keep). */
    val phoneNumber: String
        get() = TextHelper.formatPhoneNumber(mPhone.text.toString())

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.unbindView()
    }
}
