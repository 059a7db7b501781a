/*
 * Shows and edits a user profile: name, surname, email, phone, birthday, city and a bonus level
 * row. init binds the presenter, fills the city spinner from Constants.instance.citiesAvailable
 * and applies visibility flags. Profile data arrives either through setUser or through the
 * EventBus subscriber setUserData, which takes an Iiko branch or a ResponseUserInfo branch. Public
 * getters expose the current form text for the save path started in onClick, and sign-out goes
 * from a confirmation dialog to the presenter and on to logout. The cities list is shared state
 * that the spinner, getCity and onItemSelected all index.
 */
package com.galmevio.shifu.view.fragment.impl

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import butterknife.BindView
import butterknife.OnClick

import com.github.salomonbrys.kodein.instance
import com.google.firebase.auth.FirebaseAuth
import com.galmevio.shifu.R
import com.galmevio.shifu.Singleton.ProductListSingleton
import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponseUserInfo
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.glide.GlideApp
import com.galmevio.shifu.presenter.impl.UserProfilePresenter
import com.galmevio.shifu.view.activity.base.BaseActivity
import com.galmevio.shifu.view.activity.impl.BonusLevelsActivity
import com.galmevio.shifu.view.activity.impl.LogInActivity
import com.galmevio.shifu.view.activity.impl.UserProfileActivity
import com.galmevio.shifu.view.customView.FlexibleToolbar
import com.galmevio.shifu.view.customView.RoundedCornersButton
import com.galmevio.shifu.view.dialog.ShowAlert
import com.galmevio.shifu.view.fragment.base.BaseFragment
import com.galmevio.shifu.view.utils.TimeParser
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList
import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment acts as its own toolbar observer and city spinner listener, so toolbar taps and
 * spinner selections both land in methods of this class. The lateinit view fields are filled by
 * ButterKnife binding and must not be read before binding.
 */
@SuppressLint("NonConstantResourceId")
class UserProfileFragment : BaseFragment(), FlexibleToolbar.OnToolbarEventObserver,
    AdapterView.OnItemSelectedListener {

    /**
     * Dependencies are pulled from KodeinX when the fragment object is created, which is why
     * inject() has nothing to do.
     */
    private val pref: IPreferencesManager = KodeinX.kodein.instance()
    private val constants: Constants = KodeinX.kodein.instance()
    /**
     * Stream of Constants. init subscribes to it and toggles the email and surname rows on each
     * emitted value.
     */
    private val settings: Flowable<Constants> = KodeinX.kodein.instance()
    private val mPresenter: UserProfilePresenter = KodeinX.kodein.instance()


    @BindView(R.id.firstName)
    lateinit var mFirstName: EditText

    @BindView(R.id.email)
    lateinit var mEmail: EditText

    @BindView(R.id.phone)
    lateinit var mPhone: EditText

    @BindView(R.id.dbo)
    lateinit var mDbo: EditText

    @BindView(R.id.surname)
    lateinit var surname: TextView

    @BindView(R.id.spinnerCity)
    lateinit var mSpinnerCity: Spinner

    @BindView(R.id.tvLevel)
    lateinit var mTvLevel: AppCompatTextView

    @BindView(R.id.bonusLevelView1)
    lateinit var mBonusLevelView1: AppCompatImageView

    @BindView(R.id.versionApp)
    lateinit var mVersionApp: TextView

    @BindView(R.id.linearDate)
    lateinit var mLinearDate: LinearLayout

    @BindView(R.id.surname_container)
    lateinit var surnameContainer: View

    @BindView(R.id.llEmail)
    lateinit var llEmail: LinearLayout

    @BindView(R.id.lineLevel)
    lateinit var lineLevel: LinearLayout

    @BindView(R.id.lineCity)
    lateinit var lineCity: LinearLayout

    /**
     * Bound to id btn, which onClick routes to saving. Sign-out is reached only through toolbar
     * event 2, not through this button.
     */
    @BindView(R.id.btn)
    lateinit var mSignOutButton: RoundedCornersButton

    /**
     * Name of the last city chosen in the spinner, set by onItemSelected. getCity reads the
     * spinner position instead of this field.
     */
    private var city: String? = ""

    override fun setLayoutRes(): Int {
        return R.layout.user_profile_layout
    }

    override fun inject() {}

    /**
     * Spinner data, filled in citiesAvailable order by init and cleared in onDestroyView. Its
     * indexes must match citiesAvailable because onItemSelected looks positions up there.
     */
    private val cities = ArrayList<String>()

    /**
     * Order matters here: the presenter gets its view before anything can call back into it, and
     * cities is filled before the adapter is built on it.
     */
    override fun init(v: View) {
        mPresenter.setView(this)
        setUpToolbar(activity)

        // The loading dialog appears only for backends other than Firebase and FrontPad.
        // setUserData hides it when a User event arrives.
        if (!Constants.instance.isFirebase && !Constants.instance.isFrontPad) {
            showProgress(getString(R.string.please_wait), getString(R.string.loading))
        }

        for (i in 0 until Constants.instance.citiesAvailable.size) {
            // The !! means a city with a null name throws here.
            cities.add((Constants.instance.citiesAvailable[i]).cityName!!)
        }

        val dataAdapter =
            ArrayAdapter(activity!!, android.R.layout.simple_spinner_item, cities)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mSpinnerCity.adapter = dataAdapter
        mSpinnerCity.onItemSelectedListener = this

        lineLevel.visibility = if (constants.app.bonusesLevelsEnable) View.VISIBLE else View.GONE

        // With no cities the row is hidden. With exactly one entry in constants.citiesAvailable,
        // the first entry is selected and the row hidden, so a city is set without the user
        // choosing one. Otherwise the user chooses.
        if (cities.size < 1) {
            lineCity.visibility = View.GONE
        } else if (constants.citiesAvailable.size == 1) {
            mSpinnerCity.setSelection(0)
            lineCity.visibility = View.GONE
        } else {
            lineCity.visibility = View.VISIBLE
        }

        // The save button id btn is routed by onClick to onBtnSaveClick, which calls the save
        // path.
        mSignOutButton.isClickable = true
        mVersionApp.text = "v 1.1"

        // A disabled view does not deliver clicks, so the birthday date picker in onClick cannot
        // open either.
        if (!constants.canChangeBirthday) {
            mDbo.isEnabled = false
        }

        // observeOn the main thread is needed because the callback changes view visibility. The
        // subscription is kept in disposable, and errors are only printed.
        disposable.add(settings
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ constants ->
                llEmail.visibility = if (constants.emailFieldEnable) View.VISIBLE else View.GONE
                surnameContainer.visibility =
                    if (constants.surnameFieldEnable) View.VISIBLE else View.GONE
            }, { it.printStackTrace() })
        )
    }

    fun showProgress() {
        showProgress(getString(R.string.saving), getString(R.string.please_wait))
    }

    private fun setUpToolbar(c: Context?) {
        val toolbar = (activity as UserProfileActivity).getToolbar()
        toolbar.setTextStyle(getString(R.string.back), "", getString(R.string.sign_out))
        toolbar.setOnToolbarEventObserver(this)
    }

    /**
     * Fills the form straight from User fields, then selects the spinner entry equal to the stored
     * city name. The loop does not stop at a match, so with repeated names the last match wins.
     * With no match, the current selection stays.
     */
    fun setUser(user: User) {
        mFirstName.setText(user.firstName)
        surname.text = user.lastName
        mEmail.setText(user.email)
        mPhone.setText(user.phone)
        mDbo.setText(user.dbo)

        for ((i, city1) in cities.withIndex()) {
            if (city1 == pref.userCityName) {
                mSpinnerCity.setSelection(i)
            }
        }
    }

    fun showUserLevel(level: BonusLevel) {
        mTvLevel.text = level.name
    }

    fun showSuccessMessage() {
        Toast.makeText(activity, getString(R.string.profile_successfully_updated), Toast.LENGTH_SHORT).show()
    }

    /**
     * These getters read the widgets at call time, so they return whatever the user has typed,
     * saved or not.
     */
    val phoneNumber: String
        get() = mPhone.text.toString()

    /**
     * Indexes cities by the spinner position, so it assumes a selection exists and that the
     * adapter still shows cities.
     */
    fun getCity(): String {
        return cities[mSpinnerCity.selectedItemPosition]
    }

    val userName: String
        get() = mFirstName.text.toString()

    val surname_2: String
        get() = surname.text.toString()

    val email: String
        get() = mEmail.text.toString()

    val dateOfBirth: String
        get() = mDbo.text.toString()

    /**
     * Runs on the main thread for every User posted on the default EventBus while this fragment is
     * registered, from onResume until onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun setUserData(userData: User) {
        hideProgress()
        // The Iiko branch fills fields from responseUserIiko and also writes phone and name into
        // preferences. The other branch uses responseUserInfo and rebuilds the spinner.
        if (Constants.instance.isIiko) {

            initSpinnerForIiko()
            mFirstName.setText(userData.responseUserIiko.name)
            mEmail.setText(userData.responseUserIiko.email)
            mPhone.setText(userData.responseUserIiko.phone)
            val birthday = userData.responseUserIiko.birthday
            // Birthday is optional here. When it is null, the field keeps its previous text.
            if (birthday != null)
                mDbo.setText(TimeParser.parseDateFormat(birthday))
            mPresenter.preferencesManager.userNumber = userData.responseUserIiko.phone.toString() + ""
            mPresenter.preferencesManager.userName = userData.responseUserIiko.name.toString() + ""

        } else {
            val responseUserInfo = userData.responseUserInfo
            // Both names go into the first-name field as last name, a space, then first name. The
            // surname view is not touched in this branch.
            mFirstName.setText(responseUserInfo.lastname + " " + responseUserInfo.firstname)
            mEmail.setText(responseUserInfo.email)
            mPhone.setText(responseUserInfo.phone)

            // The placeholder birthday string compared here is skipped so it never shows as a
            // date. initSpinnerForPoster applies the same test again and clears the field in that
            // case.
            if (responseUserInfo.birthday != "0000-00-00") mDbo.setText(responseUserInfo.birthday)

            initSpinnerForPoster(responseUserInfo)
        }
    }

    /**
     * Selects the spinner entry matching the city saved in preferences. If none matches, the
     * selection is unchanged.
     */
    private fun initSpinnerForIiko() {
        val city = mPresenter.preferencesManager.userCityName
        for (i in cities.indices) {
            if ((cities[i] == city)) {
                mSpinnerCity.setSelection(i)
            }
        }
    }

    /**
     * Besides the spinner, this rewrites email (only when non-empty), birthday, and phone from
     * phoneNumber. That overwrites the phone setUserData just set from phone. It also sets the
     * bonus level.
     */
    private fun initSpinnerForPoster(responseUserInfo: ResponseUserInfo) {
        if (responseUserInfo.email.isNotEmpty()) mEmail.setText(responseUserInfo.email)
        if (responseUserInfo.birthday == "0000-00-00") mDbo.setText("")
        else mDbo.setText(responseUserInfo.birthday)
        mPhone.setText(responseUserInfo.phoneNumber)
        // totalPayedSum is divided by 100 before banding. For example, 250000 becomes 2500, which
        // falls in the 1000 to 4999 band.
        setBonusLevel(responseUserInfo.totalPayedSum.toInt() / 100)
        // A fresh adapter replaces the one from init, so the selection is set afterwards on the
        // new adapter.
        val dataAdapter = ArrayAdapter(activity!!, android.R.layout.simple_spinner_item, cities)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mSpinnerCity.adapter = dataAdapter
        mSpinnerCity.setSelection(cities.indexOf(responseUserInfo.city))
    }

    /**
     * One handler serves three ids. ButterKnife wires the clicks, and the when below dispatches by
     * view id.
     */
    @OnClick(R.id.lineLevel, R.id.btn, R.id.dbo)
    @SuppressLint("SetTextI18n")
    internal fun onClick(v: View) {
        when (v.id) {
            R.id.dbo -> {
                // The dialog opens on the current day, and that same instant becomes the maximum,
                // so future birthdays cannot be picked.
                val calendar = Calendar.getInstance()
                val mYear = calendar.get(Calendar.YEAR)
                val mMonth = calendar.get(Calendar.MONTH)
                val mDay = calendar.get(Calendar.DAY_OF_MONTH)
                val datePickerDialog =
                    DatePickerDialog(
                        activity!!,
                        DatePickerDialog.THEME_HOLO_LIGHT,
                        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                            var dayOfMonth = dayOfMonth.toString()
                            // monthOfYear is zero-based, so one is added: month index 2 becomes 3
                            // and then "03". newDayOfMonth holds the padded month, while
                            // dayOfMonth holds the padded day.
                            val newMonth = (monthOfYear + 1).toString()

                            if (dayOfMonth.length == 1) dayOfMonth = "0$dayOfMonth"
                            val newDayOfMonth = if (newMonth.length == 1) "0$newMonth" else newMonth

                            // The text is written as year-month-day with a two-digit month and
                            // day. For example, month index 2 and day 5 give the suffix -03-05.
                            mDbo.setText("$year-$newDayOfMonth-$dayOfMonth")
                        },
                        mYear,
                        mMonth,
                        mDay
                    )
                datePickerDialog.datePicker.maxDate = calendar.timeInMillis
                datePickerDialog.show()
            }
            R.id.lineLevel -> showBonusLevelsFragment()
            R.id.btn -> onBtnSaveClick()
        }
    }

    private fun showBonusLevelsFragment() {
        startActivity(Intent(activity,BonusLevelsActivity::class.java))
    }

    /**
     * Maps the scaled sum into six bands bounded by 1000, 5000, 15000, 40000 and 100000. Each band
     * loads its own level drawable with Glide, stores a bonus rate string in preferences and sets
     * the level title. The bands are contiguous, so every Int lands in exactly one branch, and
     * zero or negative sums fall into the first.
     */
    @SuppressLint("SetTextI18n")
    private fun setBonusLevel(totalPayedSum: Int) {
        // activity!! throws if the fragment is detached when this runs.
        val fragmentActivity = activity!!
        if (totalPayedSum < 1000) {
            GlideApp.with(fragmentActivity)
                .load(R.drawable.level1)
                .into(mBonusLevelView1)
            mPresenter.preferencesManager.bonusUser = "0.01"
            mTvLevel.text = "Baby Ролл"
        } else if (1000 <= totalPayedSum && totalPayedSum < 5000) {
            GlideApp.with(fragmentActivity)
                .load(R.drawable.level2)
                .into(mBonusLevelView1)
            mPresenter.preferencesManager.bonusUser = "0.02"
            mTvLevel.text = "Васаби"
        } else if (5000 <= totalPayedSum && totalPayedSum < 15000) {
            GlideApp.with(fragmentActivity)
                .load(R.drawable.level3)
                .into(mBonusLevelView1)
            mPresenter.preferencesManager.bonusUser = "0.03"
            mTvLevel.text = "Темпура"
        } else if (15000 <= totalPayedSum && totalPayedSum < 40000) {
            GlideApp.with(fragmentActivity)
                .load(R.drawable.level4)
                .into(mBonusLevelView1)
            mPresenter.preferencesManager.bonusUser = "0.04"
            mTvLevel.text = "Суши Самурай"
        } else if (40000 <= totalPayedSum && totalPayedSum < 100000) {
            GlideApp.with(fragmentActivity)
                .load(R.drawable.level5)
                .into(mBonusLevelView1)
            mPresenter.preferencesManager.bonusUser = "0.05"
            mTvLevel.text = "Король Суши"
        } else if (100000 <= totalPayedSum) {
            GlideApp.with(fragmentActivity)
                .load(R.drawable.level6)
                .into(mBonusLevelView1)
            mPresenter.preferencesManager.bonusUser = "0.07"
            mTvLevel.text = "Бог Суши"
        }
    }

    /**
     * Event 1 navigates back, and any exception from that is ignored. Event 2 starts the sign-out
     * confirmation. Other codes do nothing.
     */
    override fun onToolbarItemClick(eventType: Int) {
        when (eventType) {
            1 -> {
                try {
                    activity?.onBackPressed()
                } catch (e: Exception) {
                }
            }
            2 -> onBtnLogOutClick()
        }
    }

    /**
     * Firebase signs out only when the user confirms: logout signs out after clearing preferences.
     */
    private fun onBtnLogOutClick() {
        showConfirmationDialog()
    }

    private fun onBtnSaveClick() {
        mPresenter.onSaveButtonClick()
    }

    /**
     * Only a positive answer reaches mPresenter.signOut. Declining does nothing.
     */
    private fun showConfirmationDialog() {
        val alert = ShowAlert(object : ShowAlert.AlertCallback {
            override fun onSuccess(mBoolean: Boolean) {
                if (mBoolean) {
                    mPresenter.signOut()
                }
            }
        })
        alert.showCustomAlert(
            activity!!,
            getString(R.string.are_you_sure_that_you_wanna_sign_out),
            getString(R.string.yes),
            getString(R.string.no)
        )
    }

    /**
     * The presenter is unbound first. Firebase and FrontPad builds also drop the cached product
     * and category lists, and every build clears preferences. The login activity is started before
     * FirebaseAuth signs out.
     */
    fun logout() {
        mPresenter.unbindView()
        if (Constants.instance.isFirebase || Constants.instance.isFrontPad) {
            ProductListSingleton.getInstance().setProductList(null)
            ProductListSingleton.getInstance().setCategoriesList(null)
            mPresenter.preferencesManager.clearAll(activity!!)
        } else {
            mPresenter.preferencesManager.clearAll(activity!!)
        }
        (activity as BaseActivity).runActivity(LogInActivity::class.java, true)
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * The position maps back to citiesAvailable, which works because cities was built from it in
     * the same order.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        city = Constants.instance.citiesAvailable[position].cityName
    }

    override fun onNothingSelected(parent: AdapterView<*>) {

    }

    /**
     * Clearing cities matters because init appends to it; without this, a recreated view would
     * list every city twice. Unregistering stops setUserData from touching views that no longer
     * exist.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.unbindView()
        EventBus.getDefault().unregister(this)
        cities.clear()
    }

    override fun onResume() {
        super.onResume()
        // The isRegistered check is needed because onResume runs on every return to the screen,
        // and EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    /**
     * Shows a plain dialog whose single OK button only dismisses it.
     */
    fun showErrorUpdatingMsg() {
        AlertDialog.Builder(context)
            .setMessage(R.string.fragment_user_profile_error_updating)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    fun showErrorLoadingDataMsg() {
        AlertDialog.Builder(context)
            .setMessage(R.string.error_when_get_data)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * view!! requires the fragment's view to exist when these messages are shown.
     */
    fun showFillDataMsg() {
        showSnackBar(view!!, getString(R.string.please_fill))
    }

    fun showIncorrectEmailMsg() {
        showSnackBar(view!!, getString(R.string.email_invalid))

    }

}
