package com.galmevio.shifu.view.fragment.impl

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView


import com.github.salomonbrys.kodein.instance
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.galmevio.shifu.R
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.impl.EnterConfirmationCodePresenter
import com.galmevio.shifu.view.activity.impl.RegistrationActivity

import java.util.concurrent.TimeUnit

/**
 * Confirms the phone number (argument "Phone") with the code Firebase phone auth sends by SMS;
 * then logs the customer in, or opens the registration form for a new number. The skip button
 * (when the settings enable it) goes on without the code.
 */
class EnterConfirmationCodeFragment : PhoneConfirmationFragment() {

    private val mPresenter: EnterConfirmationCodePresenter = KodeinX.kodein.instance()

    lateinit var mTvCodeSent: TextView

    lateinit var mEtCode: EditText

    lateinit var mTvSkip: TextView

    override val numberInput: EditText
        get() = mEtCode

    /** Set by onComplete when the code has been sent; the typed code is checked against it. */
    private var mVerificationId: String? = null

    override fun setLayoutRes(): Int {
        return R.layout.fragment_enter_confirmation_code
    }

    override fun inject() {}

    override fun init(v: View) {
        mTvCodeSent = v.findViewById<TextView>(R.id.tv_code_sent)!!
        mEtCode = v.findViewById<EditText>(R.id.et_code)!!
        mLineCity = v.findViewById<LinearLayout>(R.id.lineCity)!!
        mSpinnerCity = v.findViewById<Spinner>(R.id.spinnerCity)!!
        mTvSkip = v.findViewById<TextView>(R.id.tv_skip)!!
        v.findViewById<View>(R.id.btn)!!.setOnClickListener { onConfirmClick() }
        v.findViewById<View>(R.id.tv_skip)!!.setOnClickListener { onSkipClick() }
        mPresenter.setView(this)
        (activity as? RegistrationActivity)?.toolbar?.setTextStyle("", getString(R.string.registration_code_title), "")

        mLineCity.visibility = View.GONE
        mTvSkip.visibility = if (constants.authenticationSkipButtonEnable) View.VISIBLE else View.GONE
        mTvCodeSent.text = getString(R.string.registration_code_sent, "+$phoneNumber")

        showProgress()
        PhoneAuthProvider.getInstance().verifyPhoneNumber("+$phoneNumber", VERIFICATION_TIMEOUT_SECONDS,
                TimeUnit.SECONDS, activity!!, mPresenter.getCallback())
    }

    fun onConfirmClick() {
        hideKeyboard()
        if (mLineCity.visibility == View.VISIBLE) {
            mPresenter.onCitySelected(mSpinnerCity.selectedItem.toString())
            return
        }
        val verificationId = mVerificationId
        val code = mEtCode.text.toString()
        if (verificationId == null || code.isEmpty()) {
            setError()
            return
        }
        signInWithPhoneAuthCredential(PhoneAuthProvider.getCredential(verificationId, code))
    }

    fun onSkipClick() {
        mPresenter.onConfirmationCodeEnteredOrSkip()
    }

    fun signInWithPhoneAuthCredential(credential: PhoneAuthCredential) {
        showProgress()
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(activity!!) { task ->
                    if (task.isSuccessful) {
                        mPresenter.onSignInWithCredential()
                    } else {
                        setError()
                    }
                }
    }

    /** The code was wrong or could not be sent. */
    fun setError() {
        hideProgress()
        view?.let { showSnackBar(it, getString(R.string.registration_code_invalid)) }
    }

    /** The code has been sent; the user can type it now. */
    fun onComplete(verificationId: String) {
        hideProgress()
        mVerificationId = verificationId
    }

    /** The number being confirmed, digits only with the country code. */
    val phoneNumber: String
        get() = arguments?.getString("Phone") ?: mPresenter.getPreferencesManager().userNumber

    override fun showCitiesSpinner() {
        super.showCitiesSpinner()
        mTvSkip.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.unbindView()
    }

    companion object {
        private const val VERIFICATION_TIMEOUT_SECONDS = 60L
    }
}
