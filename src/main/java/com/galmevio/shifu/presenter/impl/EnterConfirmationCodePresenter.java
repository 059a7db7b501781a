/*
 * Drives login after phone verification. The Firebase phone-auth callbacks forward their results
 * to the fragment. Once the user is signed in, the presenter checks whether the user exists and
 * refreshes the list of available cities in Constants. It then either asks for a city or sends the
 * user to registration. onCitySelected loads the user, records the city, grants the install bonus
 * once, subscribes to FCM topics, saves the user to preferences and closes the screen. setView
 * must come first, and every subscription is collected in mDisposables so that unbindView can
 * cancel pending work.
 */
package com.galmevio.shifu.presenter.impl;

import androidx.annotation.NonNull;

import com.github.salomonbrys.kodein.TypesKt;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.City;
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster;
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.data.utils.Analytic;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.shifu.firebaseModel.CitiesAvailable;
import com.galmevio.shifu.presenter.base.BasePresenter;
import com.galmevio.shifu.view.fragment.impl.EnterConfirmationCodeFragment;
import com.galmevio.shifu.view.utils.TextHelper;
import com.galmevio.shifu.view.utils.constants.Constants;

import io.reactivex.Single;

import java.util.ArrayList;

public class EnterConfirmationCodePresenter implements BasePresenter<EnterConfirmationCodeFragment> {
    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    protected IDataRepository mDataRepository = KodeinX.kodein.Instance(TypesKt.TT(IDataRepository.class), null);
    protected FirebaseMessaging mFirebaseMessaging = KodeinX.kodein.Instance(TypesKt.TT(FirebaseMessaging.class), null);
    protected APIInterfacePoster apiPosterObservers = KodeinX.kodein.Instance(TypesKt.TT(APIInterfacePoster.class), null);
    protected IPreferencesManager mPreferencesManager = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
    /**
     * Disposing it in unbindView stops pending lookups from calling back into a detached fragment.
     */
    private final RxCompositeDisposable mDisposables = new RxCompositeDisposable();
    private EnterConfirmationCodeFragment mEnterConfirmationCodeFragment;


    @Override
    public void setView(@NonNull EnterConfirmationCodeFragment view) {
        mEnterConfirmationCodeFragment = view;
    }

    /**
     * Each call returns a new callbacks object. The callbacks read mEnterConfirmationCodeFragment
     * when they fire, so they reach whichever view is set at that moment.
     */
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks getCallback() {
        return new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                // Instant or automatic verification supplies the credential directly, and the
                // fragment signs in with it without a typed code.
                mEnterConfirmationCodeFragment.signInWithPhoneAuthCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException exception) {
                AppLogger.logErr(exception.toString());
                mEnterConfirmationCodeFragment.setError();
            }

            @Override
            public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                super.onCodeSent(s, forceResendingToken);
                // The verification id is handed to the fragment, which needs it to build a
                // credential from the code the user types.
                mEnterConfirmationCodeFragment.onComplete(s);
            }
        };
    }

    public IPreferencesManager getPreferencesManager() {
        return mPreferencesManager;
    }

    @Override
    public void unbindView() {
        mDisposables.dispose();
    }

    public void onSignInWithCredential() {
        final String userPhoneNumber = mEnterConfirmationCodeFragment.getPhoneNumber();
        // The number is stored before the lookup, so it stays saved even if the lookup fails;
        // AlarmReceiver reads this stored number to decide whether order notifications are shown.
        mPreferencesManager.setUserNumber(userPhoneNumber);
        mEnterConfirmationCodeFragment.showProgress();
        mDisposables.add(
                mDataRepository.isUserExists(userPhoneNumber)
                        .flatMap(b -> KodeinX.INSTANCE.constants().firstOrError().doOnSuccess(constants -> {
                            ArrayList<CitiesAvailable> data = new ArrayList<>();
                            for (City city : constants.getSettings().getCity()) {
                                String cityName = city.getName();
                                String cityId = city.getSpot_id();
                                boolean orderAvailable = city.getOrderAvailable();
                                data.add(new CitiesAvailable(cityName, orderAvailable, cityId));
                            }
                            constants.setCitiesAvailable(data);
                        }).map(c -> b))
                        .subscribe(isUserExists -> {
                            if (isUserExists) {
                                handleUserExists();
                            } else {
                                handleUserDoesNotExists(userPhoneNumber);
                            }
                        }, throwable -> {
                            AppLogger.e(throwable);
                            mEnterConfirmationCodeFragment.hideProgress();
                            mEnterConfirmationCodeFragment.setError();
                        }));
    }

    /**
     * Branches the same way but does not refresh the city list or store the number, so
     * handleUserExists sees citiesAvailable as it currently stands.
     */
    public void onConfirmationCodeEnteredOrSkip() {
        final String userPhoneNumber = mEnterConfirmationCodeFragment.getPhoneNumber();
        mEnterConfirmationCodeFragment.showProgress();
        mDisposables.add(
                mDataRepository.isUserExists(userPhoneNumber)
                        .subscribe(isUserExists -> {
                            if (isUserExists) {
                                handleUserExists();
                            } else {
                                handleUserDoesNotExists(userPhoneNumber);
                            }
                        }, throwable -> {
                            AppLogger.e(throwable);
                            mEnterConfirmationCodeFragment.hideProgress();
                            mEnterConfirmationCodeFragment.setError();
                        }));
    }

    protected void handleUserExists() {
        // With exactly one city it is chosen automatically and the progress indicator stays on;
        // with zero or several cities the spinner is shown.
        if (mConstants.getCitiesAvailable().size() == 1) {
            onCitySelected(mConstants.getCitiesAvailable().get(0).getCityName());
        } else {
            mEnterConfirmationCodeFragment.hideProgress();
            mEnterConfirmationCodeFragment.showCitiesSpinner();
        }
    }

    protected void handleUserDoesNotExists(final String userPhoneNumber) {
        mEnterConfirmationCodeFragment.hideProgress();
        mEnterConfirmationCodeFragment.registrationFragment(userPhoneNumber);
    }

    public void onCitySelected(final String city) {
        mEnterConfirmationCodeFragment.showProgress();

        final String phone = mEnterConfirmationCodeFragment.getPhoneNumber();

        // The cached products and categories are cleared so that they reload for the chosen city.
        ProductListSingleton.getInstance().setProductList(null);
        ProductListSingleton.getInstance().setCategoriesList(null);

        mDisposables.add(mDataRepository
                .getUser(phone)
                .flatMap(u -> u.getInstallDate() != null ? Single.just(u) :
                        mDataRepository.updateUser(u, city)
                                .map(a -> u)
                                .onErrorReturn(throwable -> u))
                .flatMap(u -> {
                    // The bonus is skipped when the configured amount is 0.0 or the user already
                    // has it. For example, with a bonus of 50.0 not yet received, the balance is
                    // refilled by 50.0. The flag then takes the refill result and the user is
                    // saved again. Any failure in this chain is swallowed, so login continues
                    // without the bonus.
                    if (mConstants.getBonusForAppInstall() == 0.0 || u.isBonusReceived())
                        return Single.just(u);

                    return mDataRepository.refillUserBalance(u, mConstants.getBonusForAppInstall())
                            .doOnSuccess(executed -> u.setBonusReceived(executed))
                            .flatMap(b -> mDataRepository.updateUser(u, city))
                            .map(a -> u)
                            .onErrorReturn(throwable -> u);
                })
                .subscribe(u -> {
                    mEnterConfirmationCodeFragment.hideProgress();

                    Analytic.INSTANCE.logLogin();
                    // Subscribes to a per-user topic built from the formatted phone, and to the
                    // topic of the first city whose name equals the selection. If no name matches,
                    // no city topic is added.
                    mFirebaseMessaging.subscribeToTopic("/topics/" + TextHelper.formatPhoneNumber(u.getmPhone()));
                    for (CitiesAvailable availableCity : mConstants.getCitiesAvailable()) {
                        if (city.equals(availableCity.getCityName())) {
                            mFirebaseMessaging.subscribeToTopic("/topics/" + availableCity.getCityIdIiko());
                            break;
                        }
                    }

                    // The saved city id is Constants' current spot id, not a value taken from the
                    // selected city name.
                    mPreferencesManager.setCity(mConstants.getSpotId());
                    mPreferencesManager.setUser(u);
                    mPreferencesManager.setUserCityName(city);
                    // The discount percent is stored in its string form.
                    mPreferencesManager.setBonusUser(u.getDiscountPercent() + "");

                    mConstants.setPointShowed(false);
                    mEnterConfirmationCodeFragment.close();
                }, throwable -> {
                    AppLogger.e(throwable);
                    AppLogger.toCrashlytics(throwable);
                    mEnterConfirmationCodeFragment.hideProgress();
                    mEnterConfirmationCodeFragment.registrationFragment(phone);
                }));
    }
}
