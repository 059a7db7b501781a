package com.galmevio.shifu.view.fragment.impl

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner


import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.impl.RegistrationFragmentPresenter
import com.galmevio.shifu.view.activity.impl.MainActivity
import com.galmevio.shifu.view.activity.impl.RegistrationActivity
import com.galmevio.shifu.view.customView.RoundedCornersButton
import com.galmevio.shifu.view.fragment.base.BaseFragment
import com.galmevio.shifu.view.utils.constants.Constants

import java.util.Calendar

/**
 * Registration form of a new customer (the phone number comes as argument "Phone"): name, surname
 * and e-mail (when the settings show them), birthday and city. Save is enabled once the presenter
 * finds the required fields filled.
 */
class RegistrationFragment : BaseFragment(), AdapterView.OnItemSelectedListener {

    private val mPresenter: RegistrationFragmentPresenter = KodeinX.kodein.instance()
    private val constants: Constants = KodeinX.kodein.instance()

    lateinit var mFirstName: EditText

    lateinit var mSurname: EditText

    lateinit var mEmail: EditText

    lateinit var mPhone: EditText

    lateinit var mDbo: EditText

    lateinit var surnameContainer: View

    lateinit var llEmail: LinearLayout

    lateinit var lineCity: LinearLayout

    lateinit var mSpinnerCity: Spinner

    lateinit var mSaveButton: RoundedCornersButton

    private val cities = ArrayList<String>()

    override fun setLayoutRes(): Int {
        return R.layout.fragment_registration
    }

    override fun inject() {}

    override fun init(v: View) {
        mFirstName = v.findViewById<EditText>(R.id.firstName)!!
        mSurname = v.findViewById<EditText>(R.id.surname)!!
        mEmail = v.findViewById<EditText>(R.id.email)!!
        mPhone = v.findViewById<EditText>(R.id.phone)!!
        mDbo = v.findViewById<EditText>(R.id.dbo)!!
        surnameContainer = v.findViewById<View>(R.id.surname_container)!!
        llEmail = v.findViewById<LinearLayout>(R.id.llEmail)!!
        lineCity = v.findViewById<LinearLayout>(R.id.lineCity)!!
        mSpinnerCity = v.findViewById<Spinner>(R.id.spinnerCity)!!
        mSaveButton = v.findViewById<RoundedCornersButton>(R.id.btn)!!
        v.findViewById<View>(R.id.btn)!!.setOnClickListener { onSaveClick() }
        mDbo.setOnClickListener { onDateOfBirthClick() }
        mPresenter.setView(this)
        (activity as? RegistrationActivity)?.toolbar?.setTextStyle("", getString(R.string.registration_title), "")

        mPhone.setText(arguments?.getString("Phone") ?: "")
        surnameContainer.visibility = if (constants.surnameFieldEnable) View.VISIBLE else View.GONE
        llEmail.visibility = if (constants.emailFieldEnable) View.VISIBLE else View.GONE

        cities.clear()
        constants.citiesAvailable.forEach { cities.add(it.cityName ?: "") }
        val dataAdapter = ArrayAdapter(activity!!, android.R.layout.simple_spinner_item, cities)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mSpinnerCity.adapter = dataAdapter
        mSpinnerCity.onItemSelectedListener = this
        // A single city is chosen already, so its row is not shown.
        lineCity.visibility = if (cities.size > 1) View.VISIBLE else View.GONE

        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                mPresenter.onFieldChanged()
            }
        }
        listOf(mFirstName, mSurname, mEmail, mDbo).forEach { it.addTextChangedListener(watcher) }
        lockSaveButton()
        mPresenter.onFieldChanged()
    }

    @SuppressLint("SetTextI18n")
    fun onDateOfBirthClick() {
        val calendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(activity!!, DatePickerDialog.THEME_HOLO_LIGHT,
                { _, year, monthOfYear, dayOfMonth ->
                    // Same yyyy-MM-dd text as the profile screen writes.
                    val month = (monthOfYear + 1).toString().padStart(2, '0')
                    val day = dayOfMonth.toString().padStart(2, '0')
                    mDbo.setText("$year-$month-$day")
                },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        datePickerDialog.datePicker.maxDate = calendar.timeInMillis
        datePickerDialog.show()
    }

    fun onSaveClick() {
        hideKeyboard()
        mPresenter.onBtnSaveClick()
    }

    /** The chosen city's name, or "" while none is chosen. */
    val city: String
        get() = if (mSpinnerCity.selectedItemPosition in cities.indices) cities[mSpinnerCity.selectedItemPosition] else ""

    val userName: String
        get() = mFirstName.text.toString().trim()

    val surname: String
        get() = mSurname.text.toString().trim()

    val dateOfBirth: String
        get() = mDbo.text.toString()

    val phoneNumber: String
        get() = mPhone.text.toString()

    val email: String
        get() = mEmail.text.toString().trim()

    fun unLockSaveBtn() {
        mSaveButton.isEnabled = true
        mSaveButton.alpha = 1f
    }

    fun lockSaveButton() {
        mSaveButton.isEnabled = false
        mSaveButton.alpha = 0.5f
    }

    fun showFillDataMsg() {
        view?.let { showSnackBar(it, getString(R.string.please_fill)) }
    }

    fun showIncorrectEmailMsg() {
        view?.let { showSnackBar(it, getString(R.string.email_invalid)) }
    }

    fun showShortNameError() {
        view?.let { showSnackBar(it, getString(R.string.registration_short_name)) }
    }

    fun showErrorMessage() {
        view?.let { showSnackBar(it, getString(R.string.registration_error)) }
    }

    fun showProgress() {
        showProgress(getString(R.string.please_wait), getString(R.string.loading))
    }

    /** Registered and logged in: on to the main screen. */
    fun successUserLogin() {
        val intent = Intent(activity, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        mPresenter.onFieldChanged()
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.unbindView()
    }
}
