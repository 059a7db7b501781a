/*
 * Validates the registration form and registers a new user. onFieldChanged reads the first
 * constants value and locks or unlocks the save button depending on which fields the current
 * settings require. onBtnSaveClick checks the form, creates the user, fetches it back by phone and
 * may credit an install bonus. On success it saves the user and city in preferences, logs
 * analytics and subscribes to push topics. The field and save handlers read the bound fragment, so
 * setView must run first. All subscriptions sit in one composite that unbindView disposes.
 */
package com.galmevio.shifu.presenter.impl;

import android.accounts.AuthenticatorException;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;

import com.facebook.appevents.AppEventsLogger;
import com.github.salomonbrys.kodein.TypesKt;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.impl.APIIikoObservers;
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster;
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.data.utils.Analytic;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.shifu.User;
import com.galmevio.shifu.domain.model.shifu.firebaseModel.CitiesAvailable;
import com.galmevio.shifu.presenter.base.BasePresenter;
import com.galmevio.shifu.view.fragment.impl.RegistrationFragment;
import com.galmevio.shifu.view.utils.TextHelper;
import com.galmevio.shifu.view.utils.constants.Constants;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RegistrationFragmentPresenter implements BasePresenter<RegistrationFragment> {

    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    protected IDataRepository mDataRepository = KodeinX.kodein.Instance(TypesKt.TT(IDataRepository.class), null);
    protected AppEventsLogger mAppEventsLogger = KodeinX.kodein.Instance(TypesKt.TT(AppEventsLogger.class), null);
    protected FirebaseMessaging mFirebaseMessaging = KodeinX.kodein.Instance(TypesKt.TT(FirebaseMessaging.class), null);
    protected APIInterfacePoster apiPosterObservers = KodeinX.kodein.Instance(TypesKt.TT(APIInterfacePoster.class), null);
    protected Flowable<Constants> mConstantsFlowable = KodeinX.INSTANCE.constants();
    private final RxCompositeDisposable mDisposables = new RxCompositeDisposable();

    private final IPreferencesManager preferencesManager;

    private RegistrationFragment registrationFragment;

    public RegistrationFragmentPresenter(APIIikoObservers apiIikoObservers, IPreferencesManager preferencesManager) {
        this.preferencesManager = preferencesManager;

    }

    public static boolean isValidEmail(CharSequence email) {
        // Empty or null input is rejected; any other text must fully match the Android email
        // address pattern.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public IPreferencesManager getPreferencesManager() {
        return preferencesManager;
    }

    @Override
    public void setView(@NonNull RegistrationFragment v) {
        this.registrationFragment = v;
    }

    public void onFieldChanged() {
        // Takes only the first constants value. If the stream completes without a value,
        // firstOrError emits an error, which goes to crash reporting.
        mDisposables.add(
                mConstantsFlowable
                        .firstOrError()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::checkFields, AppLogger::toCrashlytics));
    }

    protected void checkFields(Constants constants) {
        String city = registrationFragment.getCity();
        String name = registrationFragment.getUserName();
        String surname = registrationFragment.getSurname();
        String dbo = registrationFragment.getDateOfBirth();

        // Name and city must be filled in. The date of birth is required in iiko mode or when
        // getCanChangeBirthday is false, and the surname is required only when the settings say
        // so. For example, with isIiko false, getCanChangeBirthday true and no surname
        // requirement, a name and a city alone unlock the button.
        if (!TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(city)
                && !TextUtils.isEmpty(city)
                && (!constants.isIiko() || !TextUtils.isEmpty(dbo))
                && (constants.getCanChangeBirthday() || !TextUtils.isEmpty(dbo))
                && (!constants.getSurnameFieldRequired() || !TextUtils.isEmpty(surname))) {
            registrationFragment.unLockSaveBtn();
        } else {
            registrationFragment.lockSaveButton();
        }
    }

    public void onBtnSaveClick() {
        // Date of birth and phone are required here whatever checkFields allowed. A blank email is
        // accepted, but a non-empty one must pass TextHelper.isEmail. The name needs at least two
        // characters, so a one-letter name stops here.
        if (TextUtils.isEmpty(registrationFragment.getDateOfBirth()) || TextUtils.isEmpty(registrationFragment.getPhoneNumber())) {
            registrationFragment.showFillDataMsg();
            return;
        }
        String email = registrationFragment.getEmail();
        if (!TextUtils.isEmpty(email) && !TextHelper.isEmail(email)) {
            registrationFragment.showIncorrectEmailMsg();
            return;
        }
        String name = registrationFragment.getUserName();
        if (name.length() < 2) {
            registrationFragment.showShortNameError();
            return;
        }

        User currentUser = new User();
        currentUser.setPhone(registrationFragment.getPhoneNumber());
        currentUser.setFirstName(name);
        currentUser.setLastName(registrationFragment.getSurname());
        currentUser.setEmail(registrationFragment.getEmail());
        currentUser.setDbo(registrationFragment.getDateOfBirth());
        // The card number is the current time in milliseconds, written as text.
        currentUser.setCardNumber(String.valueOf(System.currentTimeMillis()));
        registrationFragment.showProgress();


        mDisposables.add(mDataRepository.createUser(currentUser, registrationFragment.getCity())
                .flatMap(b -> {
                    if (b) {
                        return mDataRepository.getUser(registrationFragment.getPhoneNumber());
                    }

                    return Single.error(new AuthenticatorException());
                })
                .flatMap(user -> {
                    // A non-zero install bonus is credited only if the user has not received it
                    // yet. The refill result sets the flag, and then the user is updated. Any
                    // failure in this inner chain still returns the user, so registration succeeds
                    // without the bonus.
                    if (mConstants.getBonusForAppInstall() != 0 && !user.isBonusReceived()) {
                        return mDataRepository.refillUserBalance(user, mConstants.getBonusForAppInstall())
                                .doOnSuccess(b -> user.setBonusReceived(b))
                                .flatMap(b -> mDataRepository.updateUser(user, registrationFragment.getCity()))
                                .map(b -> user)
                                .onErrorReturn(e -> user);
                    }
                    return Single.just(user);
                })
                .subscribe(
                        user -> {
                            registrationFragment.hideProgress();
                            Bundle params = new Bundle();
                            params.putString("fb_registration_method", "phone");
                            mAppEventsLogger.logEvent("fb_mobile_complete_registration", params);

                            // Preferences receive the user, the discount percent and the city
                            // name. The city name is then matched against the available cities,
                            // and the first match stores its id and subscribes to its topic. With
                            // no match, the stored city id is left as it was.
                            preferencesManager.setUser(user);
                            preferencesManager.setBonusUser(String.valueOf(user.getDiscountPercent()));
                            preferencesManager.setUserCityName(registrationFragment.getCity());
                            String selectedCity = registrationFragment.getCity();
                            mConstants.setPointShowed(false);
                            for (CitiesAvailable foundCity : mConstants.getCitiesAvailable()) {
                                if (selectedCity.equals(foundCity.getCityName())) {
                                    preferencesManager.setCity(foundCity.getCityIdIiko());
                                    mFirebaseMessaging.subscribeToTopic("/topics/" + foundCity.getCityIdIiko());
                                    break;
                                }
                            }

                            Analytic.INSTANCE.logRegistration();

                            // Also subscribes to a topic built from the formatted phone number of
                            // the user just created.
                            mFirebaseMessaging.subscribeToTopic("/topics/" + TextHelper.formatPhoneNumber(currentUser.getmPhone()));

                            registrationFragment.successUserLogin();
                        },
                        error -> {
                            // Any failure, including a rejected creation, is logged and reported,
                            // and progress is hidden before a generic error is shown.
                            AppLogger.e(error);
                            AppLogger.toCrashlytics(error);
                            registrationFragment.hideProgress();
                            registrationFragment.showErrorMessage();
                        }));
    }

    /**
     * Copies the fetched user's id, name and discount, plus the given phone, into the given
     * preferences, then reports login success. The error handler does nothing.
     */
    private void getUserData(IPreferencesManager pref, String phone) {
        mDisposables.add(mDataRepository.getUser(phone)
                .subscribe(user -> {

                    pref.setUserIdIiko(user.getId());
                    pref.setUserName(user.getFirstName());
                    pref.setUserNumber(phone);
                    pref.setBonusUser(user.getDiscountPercent() + "");
                    registrationFragment.successUserLogin();
                }, error -> {

                }));

    }


    @Override
    public void unbindView() {
        mDisposables.dispose();
    }
}
