/*
 * Runs the phone-login screen: it checks number prefixes against fixed lists, asks the repository
 * whether the typed number is registered, and either sends the user to registration or logs them
 * in for a city. Login loads the user and may update it with the chosen city. It may also credit
 * an install bonus. It then subscribes to messaging topics, stores the user in preferences and
 * closes the fragment. Every call reads the fragment given to setView, and every subscription goes
 * into one disposable container that unbindView clears.
 */
package com.galmevio.shifu.presenter.impl;

import androidx.annotation.NonNull;

import com.github.salomonbrys.kodein.TypesKt;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster;
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.data.utils.Analytic;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.shifu.firebaseModel.CitiesAvailable;
import com.galmevio.shifu.presenter.base.BasePresenter;
import com.galmevio.shifu.view.fragment.impl.SendConfirmationCodeFragment;
import com.galmevio.shifu.view.utils.ResourcesHelper;
import com.galmevio.shifu.view.utils.TextHelper;
import com.galmevio.shifu.view.utils.constants.Constants;

import io.reactivex.Single;

import java.util.List;
import java.util.Objects;

public class SendConfirmationCodePresenter implements BasePresenter<SendConfirmationCodeFragment> {

    /**
     * Each collaborator below is fetched from the KodeinX container when the presenter is
     * constructed, so the container must already hold a binding for each type.
     */
    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);

    protected IDataRepository mDataRepository = KodeinX.kodein.Instance(TypesKt.TT(IDataRepository.class), null);

    protected FirebaseMessaging mFirebaseMessaging = KodeinX.kodein.Instance(TypesKt.TT(FirebaseMessaging.class), null);

    protected APIInterfacePoster apiPosterObservers = KodeinX.kodein.Instance(TypesKt.TT(APIInterfacePoster.class), null);

    protected IPreferencesManager mPreferencesManager = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);

    /**
     * Holds each subscription started in this presenter so that unbindView can dispose of them
     * together.
     */
    private final RxCompositeDisposable mDisposables = new RxCompositeDisposable();
    /**
     * Assigned only by setView, and every other method dereferences it, so setView must run first
     * or those methods throw NullPointerException.
     */
    private SendConfirmationCodeFragment sendConfirmationCodeFragment;

    @Override
    public void setView(@NonNull SendConfirmationCodeFragment sendConfirmationCodeFragment) {
        this.sendConfirmationCodeFragment = sendConfirmationCodeFragment;
    }

    @Override
    public void unbindView() {
        // Disposing stops pending repository calls, so their callbacks stop reaching a fragment
        // that is going away.
        mDisposables.dispose();
    }

    /**
     * Returns true only when str exactly equals one of the fifteen two-character codes listed:
     * "67" passes, while "067", "6" or "12" fail and show the not-valid snackbar. A null str
     * throws NullPointerException, and a fragment without an activity makes requireNonNull throw
     * before false can be returned.
     */
    @SuppressWarnings({"SimplifiableIfStatement", "BooleanMethodIsAlwaysInverted"})
    public boolean checkNumberValid(String str){
        // Each term is true when str differs from that code, so the whole condition holds only
        // when str matches none of them; the single & evaluates every comparison rather than
        // stopping early, which does not change the result.
        if(!str.equals("67") & !str.equals("96") & !str.equals("97") & !str.equals("98") & !str.equals("68") &
                !str.equals("50") & !str.equals("66") & !str.equals("95") & !str.equals("99") & !str.equals("63") &
                !str.equals("93") & !str.equals("73") & !str.equals("94") & !str.equals("92") & !str.equals("91")) {
            sendConfirmationCodeFragment.showSnackBar(sendConfirmationCodeFragment.getView(),
                    (ResourcesHelper.getStr(Objects.requireNonNull(sendConfirmationCodeFragment.getActivity()), R.string.number_is_not_valid)));
            return false;
        }else {
            return true;
        }
    }

    /**
     * Same exact-match rule as checkNumberValid, applied to the three-character codes below: "900"
     * passes, while "907", which is absent from the list, fails and shows the same snackbar.
     */
    @SuppressWarnings({"SimplifiableIfStatement", "BooleanMethodIsAlwaysInverted"})
    public boolean checkNumberValidRussia(String str){
        if(!str.equals("900") & !str.equals("901") & !str.equals("902") & !str.equals("903") & !str.equals("904") &
                !str.equals("905") & !str.equals("906") & !str.equals("908") & !str.equals("909") & !str.equals("910") &
                !str.equals("911") & !str.equals("912") & !str.equals("913") & !str.equals("914") & !str.equals("915") &
                !str.equals("916") & !str.equals("917") & !str.equals("918") & !str.equals("919") & !str.equals("920") &
                !str.equals("921") & !str.equals("922") & !str.equals("923") & !str.equals("924") & !str.equals("925") &
                !str.equals("926") & !str.equals("927") & !str.equals("928") & !str.equals("929") & !str.equals("930") &
                !str.equals("931") & !str.equals("932") & !str.equals("933") & !str.equals("934") & !str.equals("936") &
                !str.equals("937") & !str.equals("938") & !str.equals("939") & !str.equals("941") & !str.equals("950") &
                !str.equals("951") & !str.equals("952") & !str.equals("953") & !str.equals("954") & !str.equals("955") &
                !str.equals("956") & !str.equals("958") & !str.equals("960") & !str.equals("961") & !str.equals("962") &
                !str.equals("963") & !str.equals("964") & !str.equals("965") & !str.equals("966") & !str.equals("967") &
                !str.equals("968") & !str.equals("969") & !str.equals("970") & !str.equals("971") & !str.equals("977") &
                !str.equals("978") & !str.equals("980") & !str.equals("981") & !str.equals("982") & !str.equals("983") &
                !str.equals("984") & !str.equals("985") & !str.equals("986") & !str.equals("987") & !str.equals("988") &
                !str.equals("989") & !str.equals("991") & !str.equals("992") & !str.equals("993") & !str.equals("994") &
                !str.equals("995") & !str.equals("996") & !str.equals("997") & !str.equals("999") & !str.equals("301") &
                !str.equals("302") & !str.equals("336") & !str.equals("341") & !str.equals("342") & !str.equals("343") &
                !str.equals("345") & !str.equals("346") & !str.equals("347") & !str.equals("349") & !str.equals("351") &
                !str.equals("352") & !str.equals("353") & !str.equals("365") & !str.equals("381") & !str.equals("382") &
                !str.equals("383") & !str.equals("384") & !str.equals("385") & !str.equals("388") & !str.equals("390") &
                !str.equals("391") & !str.equals("394") & !str.equals("395") & !str.equals("401") & !str.equals("413") &
                !str.equals("415") & !str.equals("416") & !str.equals("421") & !str.equals("423") & !str.equals("424") &
                !str.equals("426") & !str.equals("427") & !str.equals("471") & !str.equals("472") & !str.equals("473") &
                !str.equals("474") & !str.equals("475") & !str.equals("481") & !str.equals("482") & !str.equals("483") &
                !str.equals("484") & !str.equals("485") & !str.equals("486") & !str.equals("487") & !str.equals("491") &
                !str.equals("492") & !str.equals("493") & !str.equals("494") & !str.equals("495") & !str.equals("496") &
                !str.equals("498") & !str.equals("499") & !str.equals("800") & !str.equals("801") & !str.equals("802") &
                !str.equals("803") & !str.equals("804") & !str.equals("805") & !str.equals("806") & !str.equals("807") &
                !str.equals("808") & !str.equals("809") & !str.equals("811") & !str.equals("812") & !str.equals("813") &
                !str.equals("814") & !str.equals("815") & !str.equals("816") & !str.equals("817") & !str.equals("818") &
                !str.equals("820") & !str.equals("821") & !str.equals("831") & !str.equals("833") & !str.equals("834") &
                !str.equals("835") & !str.equals("836") & !str.equals("841") & !str.equals("842") & !str.equals("843") &
                !str.equals("844") & !str.equals("845") & !str.equals("846") & !str.equals("847") & !str.equals("848") &
                !str.equals("851") & !str.equals("855") & !str.equals("861") & !str.equals("862") & !str.equals("863") &
                !str.equals("865") & !str.equals("866") & !str.equals("867") & !str.equals("869") & !str.equals("871") &
                !str.equals("872") & !str.equals("873") & !str.equals("877") & !str.equals("878") & !str.equals("879")) {
            sendConfirmationCodeFragment.showSnackBar(sendConfirmationCodeFragment.getView(),
                    (ResourcesHelper.getStr(Objects.requireNonNull(sendConfirmationCodeFragment.getActivity()), R.string.number_is_not_valid)));
            return false;
        }else {
            return true;
        }
    }

    /**
     * Reads the phone number once and uses that value for the whole check, so later edits to the
     * field do not change which number is looked up or passed on.
     */
    public void onBtnConfirmationClick() {

        final String phoneNumber = sendConfirmationCodeFragment.getPhoneNumber();

        // The progress shown here is hidden on every branch below except the single-city one,
        // which hands over to onCitySelected and leaves hiding it to that method.
        sendConfirmationCodeFragment.showProgress();

        mDisposables.add(mDataRepository.isUserExists(phoneNumber)
                .subscribe(isExist -> {
                    if (isExist) {
                        //اگر شاره قبلا ثبت شده باشد

                        List<CitiesAvailable> citiesAvailables = mConstants.getCitiesAvailable();
                        // Exactly one available city skips the choice and logs in with it. An
                        // empty list and a list of several cities both fall to the spinner, so
                        // with zero cities login waits on a choice from the view.
                        if (citiesAvailables.size() == 1) {
                            //اگر فقط یک شهر برای انتخاب وجود دارد
                            onCitySelected(citiesAvailables.get(0).getCityName());
                        } else {
                            //انتخاب شهر
                            sendConfirmationCodeFragment.hideProgress();
                            sendConfirmationCodeFragment.showCitiesSpinner();
                        }
                    } else {
                        //اگر شاره ثبت نشده باشد
                        sendConfirmationCodeFragment.hideProgress();
                        // An unregistered number leaves this screen for registration, carrying the
                        // number that was checked.
                        sendConfirmationCodeFragment.registrationFragment(phoneNumber);
                    }

                }, throwable -> {
                    // The error path only logs and hides progress, so the user stays on this
                    // screen and can tap again.
                    AppLogger.e(throwable);
                    AppLogger.toCrashlytics(throwable);
                    sendConfirmationCodeFragment.hideProgress();
                }));
    }

    /**
     * Logs in the user of the current phone number for cityName, then saves the session and closes
     * the screen. If loading the user fails, it falls back to registration instead.
     */
    public void onCitySelected(String cityName) {

        sendConfirmationCodeFragment.showProgress();

        final String phoneNumber = sendConfirmationCodeFragment.getPhoneNumber();

        //reset menu
        ProductListSingleton.getInstance().setProductList(null);
        // Clears both cached lists before the new user is stored, so nothing loaded earlier is
        // reused.
        ProductListSingleton.getInstance().setCategoriesList(null);

        // The first step sends updateUser with cityName only when the user has no install date,
        // discards the result and falls back to the loaded user on failure. The second step
        // credits the install bonus when getBonusForAppInstall is non-zero and isBonusReceived is
        // false. For example, with a bonus of 100, the balance is refilled by 100, the flag takes
        // the refill result, and the user is updated again.
        mDisposables.add(mDataRepository.getUser(phoneNumber)
                .flatMap(user ->
                        //اگر کاربر نصب استفاده از اپ را نداد
                        user.getInstallDate() != null ?
                                Single.just(user)
                                :
                                mDataRepository.updateUser(user, cityName)
                                        .map(aBoolean -> user)
                                        .onErrorReturn(throwable -> user)
                )
                .flatMap(user ->
                        //اگر شرایط داده شدن بونوس نصب برقرار باشد
                        mConstants.getBonusForAppInstall() != 0 && !user.isBonusReceived() ?
                                //اضافه کردن پاداش نصب
                                mDataRepository.refillUserBalance(user, mConstants.getBonusForAppInstall())
                                        .doOnSuccess(aBoolean -> user.setBonusReceived(aBoolean))
                                        //بروزرسایی دیتای کاربر
                                        .flatMap(aBoolean -> {
                                            // Runs after doOnSuccess, so this update carries the
                                            // flag set from the refill result; if the refill or
                                            // this update fails, onErrorReturn passes the same
                                            // user on and login still completes.
                                            return mDataRepository.updateUser(user, cityName);
                                        })
                                        .map(aBoolean -> user)
                                        .onErrorReturn(throwable -> user)
                                :
                                Single.just(user)
                )
                .subscribe(user -> {
                    //اگر کاربر لاگین کرد

                    sendConfirmationCodeFragment.hideProgress();

                    Analytic.INSTANCE.logLogin();

                    // The user topic is "/topics/" plus the formatted phone; the loop below adds
                    // one city topic from getCityIdIiko of the first city whose name equals
                    // cityName, and adds none when no name matches.
                    mFirebaseMessaging.subscribeToTopic("/topics/" + TextHelper.formatPhoneNumber(user.getmPhone()));

                    for (CitiesAvailable city : mConstants.getCitiesAvailable()){
                        if (cityName.equals(city.getCityName())) {
                            mFirebaseMessaging.subscribeToTopic("/topics/" +city.getCityIdIiko());
                            break;
                        }
                    }

                    // The stored city is the spot id from Constants, while cityName is saved
                    // separately; the discount percent is stored as text, so 10 becomes "10".
                    mPreferencesManager.setCity(mConstants.getSpotId());
                    mPreferencesManager.setUser(user);
                    mPreferencesManager.setUserCityName(cityName);
                    mPreferencesManager.setBonusUser(user.getDiscountPercent() + "");
                    mConstants.setPointShowed(false);

                    // Closing comes after all preference writes, so the next screen sees the
                    // stored user and city.
                    sendConfirmationCodeFragment.close();
                }, throwable -> {
                    // Errors from getUser land here, since the update and bonus steps recover
                    // through onErrorReturn; the user is then sent to registration with the same
                    // number.
                    AppLogger.e(throwable);
                    AppLogger.toCrashlytics(throwable);

                    sendConfirmationCodeFragment.hideProgress();

                    sendConfirmationCodeFragment.registrationFragment(phoneNumber);
                }));
    }


}
