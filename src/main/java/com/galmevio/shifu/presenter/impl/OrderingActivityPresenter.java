/*
 * Drives checkout for the basket. It computes order totals with discounts, bonuses, delivery fees
 * and rounding. Before the confirmation alert it validates the order through a chain of Single
 * checks. It routes card payments to provider activities or view methods and interprets the
 * statuses they report. Confirmed orders become PostOrderData, are posted to the data repository
 * or a reserve server, are echoed through Telegram or email notifications and deducted from the
 * user's award balance, and are then cleared from the basket. setView must run before any other
 * call because almost every method reads the view, and unbindView disposes pending work.
 */
package com.galmevio.shifu.presenter.impl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.facebook.appevents.AppEventsLogger;
import com.github.salomonbrys.kodein.TypesKt;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.maps.android.PolyUtil;
import com.google.maps.model.LatLng;
import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.Singleton.SingletonSuccessOrder;
import com.galmevio.shifu.data.dbSQL.ISaveAddressDataBase;
import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem;
import com.galmevio.shifu.data.net.api.apiIThinkers.iThinkersInterface.IThinkersAPI;
import com.galmevio.shifu.data.net.api.apiIThinkers.pojo.IThinkersOrder;
import com.galmevio.shifu.data.net.api.apiPlazius.interfacePlazius.IPlaziusAPI;
import com.galmevio.shifu.data.net.api.fastoperator.v1.IFastOperatorApi;
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder.GetDepartmentResponse;
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseSettings;
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.IAwardsApi;
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.UserAwardInfo;
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.UserAwardsInfo;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.CardPaymentSystem;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.CategoryDiscount;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.City;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryTerminal;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryZone;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Gift;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.TelegramSettings;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.WorkingHours;
import com.galmevio.shifu.data.net.api.googlemap.IGoogleMapApi;
import com.galmevio.shifu.data.net.api.googlemap.entities.GeoCodingResponse;
import com.galmevio.shifu.data.net.api.googlemap.entities.Geometry;
import com.galmevio.shifu.data.net.api.iikoAPI.entities.DeliveryRestriction;
import com.galmevio.shifu.data.net.api.iikoAPI.entities.ResponseCheckOrderToIiko;
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.APIIikoInterface;
import com.galmevio.shifu.data.net.api.pandaAPI.interfaces.IApiPanda;
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster;
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponsePostOrder;
import com.galmevio.shifu.data.net.rxjava.DisposableManager;
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.data.repository.impl.IikoDataRepository;
import com.galmevio.shifu.data.utils.Analytic;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address;
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.DeliveryId;
import com.galmevio.shifu.domain.model.shifu.PostOrderData;
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.User;
import com.galmevio.shifu.domain.model.shifu.firebaseModel.CitiesAvailable;
import com.galmevio.shifu.domain.model.yandex.createPay.Amount;
import com.galmevio.shifu.domain.model.yandex.createPay.Confirmation;
import com.galmevio.shifu.domain.model.yandex.createPay.CreatePay;
import com.galmevio.shifu.epayments.clever.PayCleverActivity;
import com.galmevio.shifu.epayments.liqpay.PayLiqPayActivity;
import com.galmevio.shifu.epayments.wayforpay.WayForPayBody;
import com.galmevio.shifu.epayments.wayforpay.WayForPayInterface;
import com.galmevio.shifu.epayments.wayforpay.entities.CheckStatusRequest;
import com.galmevio.shifu.epayments.wayforpay.entities.CheckStatusResponse;
import com.galmevio.shifu.epayments.wayforpay.googlepay.PayWayForPayGpActivity;
import com.galmevio.shifu.epayments.yandex.PayYandexKassaActivity;
import com.galmevio.shifu.epayments.yandex.api.IYandexKassaAPI;
import com.galmevio.shifu.exceptions.PostReserveOrderException;
import com.galmevio.shifu.exceptions.ordering.AddressException;
import com.galmevio.shifu.exceptions.ordering.AutoDeliveryZoneException;
import com.galmevio.shifu.exceptions.ordering.MinDeliverySumForAreaException;
import com.galmevio.shifu.exceptions.ordering.NearestOrderTimeException;
import com.galmevio.shifu.exceptions.ordering.NoAvailablePointException;
import com.galmevio.shifu.exceptions.ordering.OrderIsNotAvailableForTodayException;
import com.galmevio.shifu.exceptions.ordering.SelectDeliveryZoneException;
import com.galmevio.shifu.exceptions.ordering.SelectPointException;
import com.galmevio.shifu.exceptions.ordering.SelectSticksException;
import com.galmevio.shifu.exceptions.ordering.SelectTimeException;
import com.galmevio.shifu.exceptions.ordering.StreetNotFoundException;
import com.galmevio.shifu.exceptions.ordering.UnavailableStreetException;
import com.galmevio.shifu.exceptions.ordering.WeAreClosedTodayException;
import com.galmevio.shifu.view.activity.impl.MainActivity;
import com.galmevio.shifu.view.activity.impl.OrderingActivity;
import com.galmevio.shifu.view.customView.TimePickerPopupWindow;
import com.galmevio.shifu.view.dialog.ShowAlert;
import com.galmevio.shifu.view.event_manager.EventManager;
import com.galmevio.shifu.view.event_manager.callback.CheckPayment;
import com.galmevio.shifu.view.event_manager.callback.EventRemoveProduct;
import com.galmevio.shifu.view.event_manager.callback.Show3DSecure;
import com.galmevio.shifu.view.utils.HmacMD5Generator;
import com.galmevio.shifu.view.utils.TextHelper;
import com.galmevio.shifu.view.utils.TimeParser;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.galmevio.shifu.view.utils.constants.PaymentMethods;
import com.galmevio.shifu.view.utils.constants.PaymentTypes;
import com.galmevio.shifu.view.utils.constants.ServerTypes;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

import ru.yandex.money.android.sdk.PaymentMethodType;

/**
 * Fields marked protected are resolved from KodeinX.kodein at construction. The other
 * collaborators come through the constructor, and the view arrives later through setView.
 */
public class OrderingActivityPresenter {
    //region Variable
    public static String DELIVERY = "DELIVERY";
    public static String PICKUP = "PICKUP";
    /**
     * Resolved from the KodeinX container when the presenter is constructed, so the container must
     * already be configured at that point. Each field holds whatever instance the container binds
     * for that type.
     */
    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    protected IAwardsApi mAwardsApi = KodeinX.kodein.Instance(TypesKt.TT(IAwardsApi.class), null);
    protected IGoogleMapApi mGoogleMapApi = KodeinX.kodein.Instance(TypesKt.TT(IGoogleMapApi.class), null);
    protected IDataRepository mDataRepository = KodeinX.kodein.Instance(TypesKt.TT(IDataRepository.class), null);
    protected AppEventsLogger mAppEventsLogger = KodeinX.kodein.Instance(TypesKt.TT(AppEventsLogger.class), null);
    protected IFastOperatorApi fastOperatorApi = KodeinX.kodein.Instance(TypesKt.TT(IFastOperatorApi.class), null);
    protected FirebaseAnalytics mFirebaseAnalytics = KodeinX.kodein.Instance(TypesKt.TT(FirebaseAnalytics.class), null);
    protected APIInterfacePoster mApiPosterObservers = KodeinX.kodein.Instance(TypesKt.TT(APIInterfacePoster.class), null);
    protected ProductListSingleton mProductListSingleton = KodeinX.kodein.Instance(TypesKt.TT(ProductListSingleton.class), null);
    private BasketUseCase mBasket;
    private APIIikoInterface mApiIiko;
    private ISaveAddressDataBase iSaveAddressDataBase;
    private String mName;
    private IYandexKassaAPI mApiYandexKasa;
    private IPreferencesManager preferencesManager;


    private boolean alertGoToSettings = false;

    /**
     * View supplied by setView. It is null until then, and nearly every method reads it directly,
     * so calls made before setView fail.
     */
    private OrderingActivity orderingActivity;

    /**
     * Zone chosen in onDeliveryZoneChanged or detected by createConfirmationCheck. getDeliveryZone
     * returns it only while the order is a delivery. unbindView clears it, and so does a failed
     * auto delivery price check.
     */
    @Nullable
    private DeliveryZone mSelectedDeliveryZone;


    /**
     * Customer loaded by getUserData and attached to every order by createOrder; stays null until
     * that request succeeds.
     */
    private User mUser;
    /**
     * True after onGooglePayClick and false after payCard. handleSuccessCardPayment reads it so
     * Google Pay results are posted through postOrder instead of taking the reserve-server
     * shortcut.
     */
    private boolean mIsGooglePay = false;
    private IApiPanda mIApiPanda;
    private IThinkersAPI mIThinkersAPI;
    /**
     * Holds subscriptions tied to this screen; unbindView disposes it together with
     * DisposableManager.
     */
    private RxCompositeDisposable mDisposable;
    private IFirebaseSettings mFirebaseSettings;
    /**
     * Status polling started by onWayForPayFinished; kept in a field so the success handler can
     * stop the interval once a result arrives.
     */
    private Disposable mCardWaitDisposable;
    private Disposable officeDisposable;
    private IPlaziusAPI iPlaziusAPI;
    /**
     * Written asynchronously by checkGooglePay after a successful confirmation check; false until
     * that check reports readiness.
     */
    private boolean isGooglePayActivated;
    /**
     * Street names from the repository, loaded in getUserData. checkStreet needs an exact match
     * here, so if loading failed the list stays empty and every street is rejected while street
     * checking is on.
     */
    private List<String> mStreets = new ArrayList();
    /**
     * Set when the user skips the street warning. While true, createConfirmationCheck leaves out
     * the auto delivery zone price check. onAddressChanged resets it.
     */
    private boolean mSkipCheckStreet = false;
    /**
     * Set when the user accepts the suggested nearest time, and while true the preparation
     * duration check is left out. Reset whenever the time, address or pickup point changes.
     */
    private boolean mSkipCheckServerDefaultSelfServiceDuration = false;
    private WayForPayInterface apiWayForPay;

    //endregion Variable

    //region Initialization
    public OrderingActivityPresenter(BasketUseCase mBasket, APIIikoInterface mApiIiko
            , IYandexKassaAPI mApiYandexKasa, IPreferencesManager preferencesManager, IApiPanda mIApiPanda,
                                     IThinkersAPI mIThinkersAPI, IFirebaseSettings mFirebaseSettings,
                                     ISaveAddressDataBase iSaveAddressDataBase,
                                     IPlaziusAPI iPlaziusAPI,
                                     WayForPayInterface apiWayForPay) {
        this.mBasket = mBasket;
        this.mApiIiko = mApiIiko;
        this.iSaveAddressDataBase = iSaveAddressDataBase;
        this.mApiYandexKasa = mApiYandexKasa;
        this.preferencesManager = preferencesManager;
        this.mIApiPanda = mIApiPanda;
        this.mIThinkersAPI = mIThinkersAPI;
        this.mFirebaseSettings = mFirebaseSettings;
        this.iPlaziusAPI = iPlaziusAPI;
        this.apiWayForPay = apiWayForPay;

        // Created in the constructor rather than in setView, so subscriptions added from any
        // method, and unbindView, find a container even before a view is set.
        mDisposable = new RxCompositeDisposable();
    }

    /**
     * Must be the first call after construction. The view is stored before logging because
     * getPurchases and getFinalSum read stick counts, delivery mode and bonuses from it.
     * getUserData then starts the user and street requests.
     */
    public void setView(@NonNull OrderingActivity orderingActivity) {
        this.orderingActivity = orderingActivity;

        Analytic.INSTANCE.logInitiatedCheckout(getPurchases(), getFinalSum(), getString(R.string.currency_code));
        MainActivity.FirstFragmentIdHolder.setFirstFragmentId(R.id.ordering);

        getUserData();
    }
    //endregion Initialization

    //region Getters and Setters
    public IPreferencesManager getPreferencesManager() {
        return preferencesManager;
    }

    /**
     * Formats with the pattern 00.00 in the default locale, so at least two integer digits and
     * exactly two decimals appear: 5.5 becomes 05.50. The decimal separator may be a comma, which
     * updateUserBonus turns back into a point before parsing.
     */
    public String getTotalSum() {
        BigDecimal mSummaOrder = mBasket.getTotalSumForOrdering();
        return new DecimalFormat("00.00").format(mSummaOrder);
    }

    public WayForPayInterface getApiWayForPay() {
        return apiWayForPay;
    }

    /**
     * Maps the success codes of several providers (success, Approved, 1, succeeded) to one
     * localized success text and the pending codes to a pending text. Anything else passes through
     * unchanged. The result ends up in order comments, so known statuses show as readable text.
     */
    private String convertWayForPayStatus(String status) {
        switch(status){
            case "success":
            case "Approved":
            case "1":
            case "succeeded":
                return getString(R.string.way_for_pay_status_success);
            case "Pending":
            case "wait_accept":
                return getString(R.string.way_for_pay_status_pending);
            default:
                return status;
        }
    }


    /**
     * Called when the WAYFORPAY page reports completion. With the reserve server in use the
     * payment is taken as Approved at once. Otherwise the transaction status is confirmed by
     * polling the check-status endpoint with a signed request.
     */
    public void onWayForPayFinished(WayForPayBody body) {
        if(mConstants.getApp().getUseServerForSendOrders()){
            String status = "Approved";
            handleSuccessCardPayment(status);
            return;
        }

        orderingActivity.showProgress();

        final DeliveryZone deliveryZone = getDeliveryZone();

        // Merchant login and secret key come from the current delivery zone's card payment
        // settings, which getDeliveryZone fills from global constants when the zone has none.
        String merchantAccount = deliveryZone.getCardPaymentSystem().getWayForPay().getMerchantLogin();

        CheckStatusRequest request = new CheckStatusRequest();
        request.setMerchantAccount(merchantAccount);
        request.setOrderReference(body.getOrderReference());
        // The signature is computed by HmacMD5Generator from the request's merchant signature
        // string and the merchant secret. If it cannot be computed, no polling starts and the
        // payment error message is shown.
        try {
            String signature = HmacMD5Generator.calculateMD5(request.toMerchantSignatureString(),
                    deliveryZone.getCardPaymentSystem().getWayForPay().getMerchantSecretKey());
            request.setMerchantSignature(signature);
        } catch (Exception e) {
            AppLogger.e(e);
            AppLogger.toCrashlytics("WayForPay HmacMD5Generator error", e);
            orderingActivity.hideProgress();
            orderingActivity.showPaymentErrorMsg();
            return;
        }

        AppLogger.asJson("Check status request :", request);

        // Gate that lets only the first Approved status through. Requests can overlap, so several
        // Approved responses may arrive, and without the gate success would be handled more than
        // once.
        final AtomicReference<Boolean> transactionStatus = new AtomicReference<>(true);

        // poll the payment status until it is approved
        Observable<String> observable = Observable
                .interval(500, TimeUnit.MILLISECONDS)
                .flatMap(aLong ->
                        apiWayForPay.checkStatus(request)
                                .subscribeOn(Schedulers.io())
                                .toObservable()
                                .observeOn(AndroidSchedulers.mainThread())
                )
                .map(CheckStatusResponse::getTransactionStatus);

        // flatMap fires a new check every 500 ms without waiting for the previous one, so requests
        // may overlap. Non-Approved statuses are dropped, so the 10 second timeout fires when no
        // Approved status arrives within that time. The timeout error is then replaced by one
        // final blocking check, and an Approved or Pending result from it is passed on to
        // handleSuccessCardPayment as success.
        mCardWaitDisposable = observable
                .filter(s -> "Approved".equals(s))
                .filter(s -> transactionStatus.get())
                .doOnNext(s -> transactionStatus.set(false))
                .timeout(10, TimeUnit.SECONDS)
                .onErrorReturn(throwable ->
                            apiWayForPay.checkStatus(request)
                                        .subscribeOn(Schedulers.io())
                                        .map(CheckStatusResponse::getTransactionStatus)
                                        .filter(s -> "Approved".equals(s) || "Pending".equals(s))
                                        .blockingGet()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                    orderingActivity.hideProgress();
                    orderingActivity.closeWayForPay();
                    AppLogger.log("status " + status);

                    handleSuccessCardPayment(status);

                    // Disposing stops the interval; the gate alone would only drop later results
                    // while requests kept being sent.
                    if( mCardWaitDisposable!=null)
                            mCardWaitDisposable.dispose();
                }, throwable -> {
                    orderingActivity.hideProgress();
                    orderingActivity.closeWayForPay();
                    orderingActivity.showPaymentErrorMsg();
                    AppLogger.e(throwable);
                    AppLogger.toCrashlytics("WayForPay checking status error", throwable);
                });

        // Also registered in mDisposable so unbindView stops polling if the screen closes first.
        mDisposable.add(mCardWaitDisposable);

    }



    public void onWayForPayLoadStarted(){
        orderingActivity.showProgress();
    }

    public void onWayForPayLoadFinished(){
        orderingActivity.hideProgress();
    }

    /**
     * A page failure ends the flow with the generic payment error; no status is checked.
     */
    public void onWayForPayFailed() {
        orderingActivity.hideProgress();
        orderingActivity.showPaymentErrorMsg();
    }

    /**
     * Starts a card payment for the confirmed order. The order id is the current time in tenths of
     * a second, so 12,345,678 ms gives 123456, and two calls within the same 100 ms share an id.
     */
    public void payCard() {
        mIsGooglePay = false;

        final String orderId = "" + System.currentTimeMillis() / 100;
        final DeliveryZone deliveryZone = getDeliveryZone();

        // When card payments keep discounts the discounted final sum is charged, otherwise the
        // final sum without discounts, matching getFinalSunForPaymentMethod for CARD. The zone's
        // bank commission is then added: 1000 at 2.5 percent becomes 1025.
        double finalSum = mConstants.getEnableDiscountForCard() ? getFinalSum() : getFinalSumWithOutDiscounts();
        if (deliveryZone.getCardPaymentSystem() != null) {
            finalSum += finalSum * deliveryZone.getCardPaymentSystem().getBankCommissionPercent() / 100;
        }
        // rounding modes fall through: 1 - ceil, 2 - floor, 3 - round
        switch (mConstants.getPriceRounding()){
            // Despite the fall-through each mode yields its own rounding. With mode 1, 1025.4
            // ceils to 1026 and the later floor and round leave 1026. Mode 2 gives 1025 and mode 3
            // gives 1025. The int casts drop any fraction, and other mode values leave the sum
            // untouched.
            case 1:
                finalSum = (int) Math.ceil(finalSum);
            case 2:
                finalSum = (int) Math.floor(finalSum);
            case 3:
                finalSum = (int) Math.round(finalSum);
                break;
        }

        // With the reserve server in use, the order is registered there before payment with the
        // CARD method and a success status. A true status from the server makes the payment carry
        // a callback URL. False, a missing status key or a network error (mapped to false) makes
        // it run without one.
        if (mConstants.getApp().getUseServerForSendOrders()) {
            PaymentMethods paymentMethod = PaymentMethods.CARD;
            String payStatus = convertWayForPayStatus("success");
            String infoMessage = createInfoMessage(convertPaymentMethodToString(paymentMethod), payStatus);
            PostOrderData order = createOrder(paymentMethod, payStatus);

            orderingActivity.showProgress();

            // Copied into an effectively final local because finalSum is reassigned above, and the
            // lambdas below can only capture effectively final variables.
            final double finalFinalSum = finalSum;
            // Before the info message is sent to the reserve server, single quotes become
            // backticks and newlines are encoded as %0A. createPostOrderSingle uses the same
            // encoding.
            mDisposable.add(mIThinkersAPI.addOrder(new IThinkersOrder("" + orderId, "com.example.shop", "new", infoMessage.replace("'", "`")
                    .replace("\n", "%0A"), getTelegramSettingsForReserveSendOrder(), getEmailForReserveSendOrder(),
                    mDataRepository.createOrderForReserveServer(order)))
                    .subscribeOn(Schedulers.io())
                    .map(stringBooleanMap -> stringBooleanMap.containsKey("status") ? stringBooleanMap.get("status") : Boolean.valueOf(false))
                    .onErrorReturn(throwable -> false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                        orderingActivity.hideProgress();
                        payCard(finalFinalSum, orderId, !aBoolean, deliveryZone.getTypeOfPayment());
                    }, throwable -> {
                        AppLogger.e(throwable);
                        AppLogger.toCrashlytics(throwable);
                        orderingActivity.hideProgress();
                        // Payment still starts, without a callback URL, so a failed registration
                        // does not block paying.
                        payCard(finalFinalSum, orderId, true, deliveryZone.getTypeOfPayment());
                    }));
        } else {
            // Without the reserve server, the payment is always started without a callback URL.
            payCard(finalSum, orderId, true, deliveryZone.getTypeOfPayment());
        }
    }

    /**
     * Routes by provider. LIQPAY, YANDEX and CLEVER start presenter-built activities for a result,
     * while the other listed types hand the sum to the view. Provider types not listed do nothing.
     */
    protected void payCard(double sum, String orderId, boolean noCallbackUrl, PaymentTypes typeOfPayment) {
        switch (typeOfPayment) {
            case LIQPAY:
                payLiqPayNew(sum, orderId, noCallbackUrl, false);
                break;
            case YANDEX:
                payYandexKassa(sum, orderId);
                break;
            case WAYFORPAY:
                orderingActivity.postWayForPay(sum, orderId);
                break;
            case FONDY:
                orderingActivity.payFondy(sum);
                break;
            case VELVETEC:
                orderingActivity.payVelvetec(sum);
                break;
            case UNIPAY:
                orderingActivity.payUniPay(sum);
                break;
            case VIVAWALLET:
                orderingActivity.payVivaWallet(sum);
                break;
            case CLEVER:
                payClever(sum, orderId);
                break;
        }
    }

    /**
     * Builds the payment activity's data from the zone's settings, the formatted phone, the
     * product description and the callback URL. When noCallbackUrl is true, an empty string is
     * passed instead. The googlePay flag is passed through for the Google Pay path from
     * onGooglePayClick.
     */
    protected void payLiqPayNew(double sum, String orderId, boolean noCallbackUrl, boolean googlePay) {
        DeliveryZone deliveryZone = getDeliveryZone();
        String phone = TextHelper.formatPhoneNumber(preferencesManager.getUserNumber());

        CardPaymentSystem.LiqPay liqPay = deliveryZone.getCardPaymentSystem().getLiqPay();

        Intent intent = PayLiqPayActivity.Companion.newIntent(orderingActivity, new PayLiqPayActivity.Data(liqPay, phone, sum,
                orderId, createPayCardDescription(), noCallbackUrl ? "" :
                "https://orders.example/pay_api/send_order.php", googlePay));

        orderingActivity.startActivityForResult(intent, OrderingActivity.REQUEST_PAY_LIQPAY);
    }

    /**
     * requireNonNull throws a NullPointerException only when neither the zone nor the global
     * constants supply card payment settings.
     */
    protected void payClever(double sum, String orderId) {
        DeliveryZone deliveryZone = getDeliveryZone();

        CardPaymentSystem.Clever clever = Objects.requireNonNull(deliveryZone.getCardPaymentSystem()).getClever();

        Intent intent = PayCleverActivity.Companion.newIntent(orderingActivity, new PayCleverActivity.Data(clever.getMerchantLogin(), clever.getMerchantPass(), orderId, sum, createPayCardDescription()));

        orderingActivity.startActivityForResult(intent, OrderingActivity.REQUEST_PAY_CLEVER);
    }

    /**
     * Charges in RUB by bank card; the app name and the product description label the payment.
     */
    protected void payYandexKassa(double sum, String orderId) {
        DeliveryZone deliveryZone = getDeliveryZone();
        String phone = TextHelper.formatPhoneNumber(preferencesManager.getUserNumber());

        Intent intent = PayYandexKassaActivity.Companion.newIntent(orderingActivity, new PayYandexKassaActivity.Data(
                sum,
                getString(R.string.app_name),
                createPayCardDescription(),
                phone,
                PaymentMethodType.BANK_CARD,
                deliveryZone.getCardPaymentSystem().getYandex(),
                "RUB",
                orderId
        ));

        orderingActivity.startActivityForResult(intent, OrderingActivity.REQUEST_PAY_YANDEX);
    }


    /**
     * One entry per purchase: the name, the unit label, the amount and ' ;', concatenated with no
     * separator between entries. Stick products added by getPurchases appear too.
     */
    protected String createPayCardDescription() {
        StringBuilder description = new StringBuilder();

        for(int i= 0; i < getPurchases().size(); i++){
            description.append(getPurchases().get(i).getName()).append(" шт: ").append(getPurchases().get(i).getAmount()).append(" ;");
        }

        return description.toString();
    }

    /**
     * Interprets the status a provider activity reports for the current zone's payment type.
     * Success codes go to handleSuccessCardPayment, each provider's own cancel code is ignored
     * silently, and anything else shows the payment error. Matching is case sensitive, so LIQPAY
     * cancels only on lowercase canceled and YANDEX only on CANCELED. FONDY has no cancel code, so
     * anything but approved is an error. An unlisted payment type throws IllegalStateException.
     */
    public void onCardPaymentFinished(@NonNull String payStatus) {
        DeliveryZone deliveryZone = getDeliveryZone();

        switch (deliveryZone.getTypeOfPayment()) {
            case LIQPAY:

                switch (payStatus) {
                    // wait_accept is accepted like success, so the order is posted before final
                    // settlement; convertWayForPayStatus labels it pending in the comment.
                    case "wait_accept":
                    case "success":
                        handleSuccessCardPayment(payStatus);
                        break;
                    case "canceled":
                        break;
                    default:
                        orderingActivity.showPaymentErrorMsg();
                        break;
                }

                break;
            case YANDEX:
                switch (payStatus) {
                    case "succeeded":
                        handleSuccessCardPayment(payStatus);
                        break;
                    case "CANCELED":
                        break;
                    default:
                        orderingActivity.showPaymentErrorMsg();
                        break;
                }
                break;
            case FONDY: {
                if ("approved".equals(payStatus)) {
                    handleSuccessCardPayment(payStatus);
                } else {
                    orderingActivity.showPaymentErrorMsg();
                }
            }
            break;
            case VELVETEC: {
                switch (payStatus) {
                    case "PAYED":
                    case "PREAUTH":
                        handleSuccessCardPayment(payStatus);
                        break;
                    default:
                        orderingActivity.showPaymentErrorMsg();
                        break;
                }
            }
            break;
            case UNIPAY: {
                switch (payStatus) {
                    case "COMPLETED":
                        handleSuccessCardPayment(payStatus);
                        break;
                    case "CANCELED":
                        break;
                    default:
                        orderingActivity.showPaymentErrorMsg();
                        break;
                }
            }
            break;
            case WAYFORPAY: {
                switch (payStatus) {
                    case "Pending":
                    case "Approved":
                        handleSuccessCardPayment(payStatus);
                        break;
                    case "Cancel":
                        break;
                    default:
                        orderingActivity.showPaymentErrorMsg();
                        break;
                }
            }
            break;
            case VIVAWALLET: {
                switch (payStatus) {
                    case "F":
                        handleSuccessCardPayment(payStatus);
                        break;
                    case "CANCELED":
                        break;
                    default:
                        orderingActivity.showPaymentErrorMsg();
                        break;
                }
            }
            break;
            case CLEVER: {
                switch (payStatus) {
                    case "1":
                        handleSuccessCardPayment(payStatus);
                        break;
                    case "canceled":
                        break;
                    default:
                        orderingActivity.showPaymentErrorMsg();
                        break;
                }
                break;
            }
            default:
                throw new IllegalStateException("Payment type not identified");
        }
    }

    /**
     * Turns a successful card payment into a posted order. With the reserve server in use and no
     * Google Pay, payCard has already registered the order, so a local success response with a
     * time-based id is handled without another post. onGooglePayClick does not register the order,
     * so the Google Pay path always posts through postOrder.
     */
    protected void handleSuccessCardPayment(@NonNull String payStatus) {
        if (mConstants.getApp().getUseServerForSendOrders() && !mIsGooglePay) {
            PostOrderData order = createOrder(PaymentMethods.CARD, payStatus);

            PostOrderResponse response = new PostOrderResponse();
            response.setSum(order.getMoney());
            response.setStatus(true);
            response.setOrderId("" + System.currentTimeMillis());

            handleServerResponse(response, order);
        } else {
            // The status is converted first, so known provider codes appear in the order comment
            // as localized success or pending text.
            postOrder(orderingActivity.getPaymentMethod(), convertWayForPayStatus(payStatus));
        }
    }


    /**
     * When orders are to be sent before approval, a notification with the start status goes to the
     * reserve channels as soon as the card payment begins. Failures, including having no channel
     * configured, are only logged.
     */
    public void onCardPaymentStarted() {
        if (mConstants.getApp().getSendOrderBeforeApproving()) {
            String payStatus = getString(R.string.pay_card_start_status);
            PaymentMethods paymentMethod = orderingActivity.getPaymentMethod();
            String infoMessage = createInfoMessage(convertPaymentMethodToString(paymentMethod), payStatus);

            mDisposable.add(createReserveSendOrder(infoMessage).subscribe(__ -> {
            }, throwable -> {
                AppLogger.e(throwable);
                AppLogger.toCrashlytics(throwable);
            }));
        }

    }

    /**
     * Creates a payment with a new random idempotence key, so each call creates a separate
     * payment. The confirmation URL and payment id are broadcast in a Show3DSecure event. A
     * payment without a confirmation shows the confirmation error.
     */
    public void get3DSecureLink(String orderId,Double price, String customerPhone) {
        CreatePay createPay = new CreatePay(orderId, new Amount(price.toString(),"RUB"),new Confirmation("redirect", "https://www.merchant-website.com/return_url")
                , false, customerPhone);
        String idempotenceKey = UUID.randomUUID().toString();

          DisposableManager.add(mApiYandexKasa.createPay(idempotenceKey,createPay)
                  .subscribe(payment -> {
                      if ( payment.getConfirmation() != null)
                          EventBus.getDefault().post(new Show3DSecure(payment.getConfirmation().getConfirmationUrl(), payment.getId() ));
                      else
                          orderingActivity.showErrorConfirmation();
                  }, throwable -> {
                      orderingActivity.showErrorConnection();
                  }));
    }

    /**
     * The result is broadcast as a CheckPayment event rather than returned; a network failure
     * shows the connection error.
     */
    public void checkPayment(String paymentId){
        DisposableManager.add(mApiYandexKasa.checkStatus(paymentId)

                .subscribe(response-> {
                  EventBus.getDefault().post(new CheckPayment(response.getStatus()));
                },throwable->{
                    orderingActivity.showErrorConnection();
                }));
    }

    /**
     * Confirms the payment for the given amount with a fresh idempotence key and reports the new
     * status through a CheckPayment event.
     */
    public void confirmPay(String paymentId,Double price ){
        String idempotenceKey = UUID.randomUUID().toString();
        DisposableManager.add(mApiYandexKasa.confirmPay(paymentId, idempotenceKey, new Amount(price.toString(),"RUB"))

                .subscribe(response->{
                    EventBus.getDefault().post(new CheckPayment(response.getStatus()));
                }, throwable -> {
                    orderingActivity.showErrorConnection();
                }));
    }

    /**
     * Loads saved addresses into the chip group; on failure both the doOnError toast and the error
     * consumer's log run.
     */
    public void getAddressList(){


        DisposableManager.add(iSaveAddressDataBase.getSaveAddressList()
                  .doOnError(throwable -> {
                     orderingActivity.errorToast("Ошибка считывания списка адресов");
                  })
                  .subscribe(addresses -> {
                              orderingActivity.setChipGroup(addresses);
                          },
                          throwable -> {
                              AppLogger.logErr(throwable.toString());
                          }));
    }

    /**
     * The chip is added only after the database reports the save, so a failed save leaves the chip
     * group unchanged and shows a toast.
     */
    public void saveAddress(SaveAddressItem item){
        DisposableManager.add(iSaveAddressDataBase.saveAddress(item)
                .doOnError(throwable -> {
                    orderingActivity.errorToast("Ошибка сохранения адреса");
                })
                .doOnSuccess(aVoid -> {
                    orderingActivity.addChipToChipGroup(item);
                })
                .subscribe(aLong -> {

                }, throwable -> {
                    AppLogger.logErr(throwable.toString());
                }));
    }





    /**
     * Current order lines: a copy of the basket filtered to positive amounts, plus the stick and
     * training stick products when their counts and product ids are set. For basket [A x2, B x0]
     * with 3 sticks it returns [A, stick x3]. The stick Product is the catalog's own instance,
     * updated in place and marked discounted so isProductDiscountable excludes it. fromIterable
     * has no scheduler, so blockingGet runs synchronously, and the view must be set.
     */
    public List<Product> getPurchases() {
        return Observable
                .fromIterable(new ArrayList<>(mBasket.getProductList()))
                .filter(product -> product.getAmount() > 0)
                .toList()
                .doOnSuccess(products -> {
                    int stickCount = orderingActivity.getStickCount();
                    int trainingStickCount = orderingActivity.getTrainingStickCount();
                    if (stickCount > 0 && !TextUtils.isEmpty(mConstants.getApp().getProductIdForSticks())) {
                        for (Product product : mProductListSingleton.getAllProducts()) {
                            if (product.getId().equals(mConstants.getApp().getProductIdForSticks())) {
                                product.setAmount(stickCount);
                                product.setDiscount(true);
                                products.add(product);
                                break;
                            }
                        }
                    }
                    if (trainingStickCount > 0 && !TextUtils.isEmpty(mConstants.getApp().getProductIdForTrainingSticks())) {
                        for (Product product : mProductListSingleton.getAllProducts()) {
                            if (product.getId().equals(mConstants.getApp().getProductIdForTrainingSticks())) {
                                product.setAmount(trainingStickCount);
                                product.setDiscount(true);
                                products.add(product);
                                break;
                            }
                        }
                    }
                }).blockingGet();
    }

    /**
     * Purchases paid with money only; products that cost awards (getNeedAwardsCount not zero) are
     * left out of every price sum.
     */
    protected List<Product> getProductsFofPriceCounting() {
        return Observable.fromIterable(getPurchases())
                .filter(product -> product.getNeedAwardsCount() == 0)
                .toList()
                .blockingGet();
    }

    /**
     * True as soon as one purchase belongs to a category listed in
     * getHideCardPaymentForCategoriesId; a null list means card payment is never hidden.
     */
    public boolean hideCardPayment() {
        List<String> ids = mConstants.getHideCardPaymentForCategoriesId();
        if (ids == null)
            return false;

        List<Product> list = getPurchases();
        for (Product p : list) {
            if (ids.contains(p.getCategoryId()))
                return true;
        }

        return false;
    }

    public boolean isGooglePayActivated() {
        return isGooglePayActivated;
    }

    /**
     * Scans the raw basket, including lines with zero amount, and reports whether any product is
     * flagged as a discount item.
     */
    public boolean hasPromotions() {
        boolean hasPromotions = false;
        for (int i = 0; i < mBasket.getProductList().size(); i++) {
            if (mBasket.getProductList().get(i).isDiscount()) {
                hasPromotions = true;
                break;
            }
        }
        return hasPromotions;
    }

    /**
     * Keeps only enabled points. fromIterable emits synchronously, so forEach has filled the list
     * before dispose is called.
     */
    public ArrayList<DeliveryId> getPointsList() {
        ArrayList<DeliveryId> listPoints = new ArrayList<>();
        Observable.fromIterable(Constants.Companion.getInstance().getPointsStore())
                .filter(DeliveryId::getEnable)
                .forEach(listPoints::add)
                .dispose();
        return listPoints;
    }

    private void removeAllPurchases() {
        EventRemoveProduct.Companion.getInstance().eventRemoveAllProduct(mBasket.getProductList());
    }


    /**
     * Fetches street names for the city whose name matches the user's saved city; with several
     * matches the last one wins because the loop does not stop. No match means no request. Results
     * go to EventManager, not to mStreets.
     */
    public void getStreetsIiko() {
        CitiesAvailable cityAvailable = null;

        for (int i = 0; i < Constants.Companion.getInstance().getCitiesAvailable().size(); i++) {
            if (Objects.requireNonNull(Objects.requireNonNull(Constants.Companion.getInstance()
                    .getCitiesAvailable()
                    .get(i)).getCityName()).equals(getPreferencesManager().getUserCityName()))
                cityAvailable = Constants.Companion.getInstance().getCitiesAvailable().get(i);
        }

        if (cityAvailable != null) {
            DisposableManager.add(Objects.requireNonNull(mApiIiko.
                    getStreetsListIikoObservable(getPreferencesManager().getTokenIiko(),
                            Constants.Companion.getInstance().getOrganizationIiko(),
                            Objects.requireNonNull(cityAvailable.getCityIdIiko())))

                    .subscribe(streetsIikoResponses ->
                                    EventManager.Companion.getInstance().setStreets(streetsIikoResponses)
                            ,
                            throwable -> {
                                // A 401 response requests a new user token. For errors that are
                                // not an HttpException the cast throws, and the catch logs it. The
                                // street request itself is not repeated here.
                                try {
                                    if (((HttpException) throwable).response().code() == 401) {
                                        //update token
                                        getAndUpdateUserTokenIiko();
                                    }
                                    AppLogger.logErr(throwable.toString());
                                } catch (Exception e) {
                                    AppLogger.logErr(e.toString());
                                }

                                AppLogger.logErr(throwable.toString());


                            }));
        }


    }

    /**
     * Stores a freshly issued token in preferences and then calls getUserIiko; failures are
     * dropped silently.
     */
    private void getAndUpdateUserTokenIiko() {
        DisposableManager.add(mApiIiko.getIikoGetUserTokenObservable(Constants.Companion.getInstance().getIikoUserId(),
                Constants.Companion.getInstance()
                        .getIikoPassword())

                .subscribe(s -> {
                            getPreferencesManager().setTokenIiko(s);
                            getUserIiko();
                        }, throwable -> {

                        }
                ));
    }


    public void getUserIiko() {


    }

    //endregion Getters and Setters

    //region Business logic
    public void postOrderToIiko(String name, String phone, String street, DeliveryId mDeliveryId,
                                String address, String cardPayStatus, boolean isSticks, String entrance,
                                String apartment, Address addressComplete, boolean isDelivery, boolean isBonusOn,
                                String comment, long timeToGo) {
        // Only the view's payment method and, for CARD, cardPayStatus shape the posted order;
        // createOrder rebuilds the order content from the view and basket. Non-card methods post
        // with an empty status, which sets payState false.
        PaymentMethods paymentMethod = orderingActivity.getPaymentMethod();
        String payStatus = paymentMethod != PaymentMethods.CARD ? "" : cardPayStatus;
        postOrder(paymentMethod, payStatus);
    }


    /**
     * Adjusts prices in place for products not flagged as discounts: true multiplies by 0.98 and
     * false divides by 0.98, so 100 becomes 98 and then back to 100. Two true calls in a row give
     * 96.04. The Product objects are shared with the basket, so the change is visible there.
     */
    public void setDiscount(boolean isPromotion) {
        Observable.fromIterable(getPurchases())
                .filter(product -> !product.isDiscount())
                .forEach(product -> {
                    double discount = product.getPrice() * 0.98;
                    double discountReset = product.getPrice() / 0.98;
                    if (isPromotion)
                        product.setPrice(discount);
                    else
                        product.setPrice(discountReset);
                }).dispose();
    }

    /**
     * A signed-in Firebase user counts as verified; nothing else is checked.
     */
    public boolean isVerificationUser() {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        return currentUser != null;
    }

    /**
     * Places a call to the first configured phone once CALL_PHONE is granted. A permanent denial
     * offers a dialog that opens the app's system settings page, and a temporary denial does
     * nothing. The rationale callback continues the request without showing any explanation.
     */
    public void showPermissionCallPhone() {
        Dexter.withActivity(orderingActivity)
                .withPermission(Manifest.permission.CALL_PHONE)
                .withListener(new PermissionListener() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        Intent phoneCall = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + Constants.Companion.getInstance().getPhone().get(0)));
                        phoneCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        orderingActivity.startActivity(phoneCall);

                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        alertGoToSettings = response.isPermanentlyDenied();
                        if (alertGoToSettings)
                            new ShowAlert(result -> {
                                if (result) {
                                    Intent intent = new Intent(android.provider.Settings
                                            .ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package",
                                                    orderingActivity.getPackageName(),
                                                    null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    orderingActivity.startActivity(intent);
                                }
                            }).showCustomAlert(orderingActivity, orderingActivity
                                    .getString(R.string.permission_denied) + " " + orderingActivity
                                    .getString(R.string.go_to_settings), orderingActivity.getString((android.R.string.ok)),
                                    orderingActivity.getString(R.string.no));
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                                   PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Disposes both subscription containers so pending responses no longer reach the view, then
     * drops the selected zone.
     */
    public void unbindView() {
        DisposableManager.dispose();
        mDisposable.dispose(); //dispose queue of web server
        mSelectedDeliveryZone = null; //clean memory
    }

    /**
     * For a known user (id not 0), compares the country stored on the user record with the
     * configured country. A different, non-null country earns the new-user bonus first. Every
     * other outcome, including a failed request, goes straight to the accept window. For user id 0
     * nothing is shown.
     */
    public void checkUserCountry(String totalSumForOrdering) {
        if (preferencesManager.getUserId()!=0)
            DisposableManager
                .add(mApiPosterObservers
                        .getUser(preferencesManager.getUserNumber())
                        .subscribe(response -> {
                            if(response.getCountry() != null && !response.getCountry().equals(Constants.Companion.getInstance().getCountryValue()))
                                updateUserBonus(totalSumForOrdering);
                            else
                                orderingActivity.showOrderAcceptWindow();

                        }, throwable -> {
                            orderingActivity.showOrderAcceptWindow();
                        }));
    }


    /**
     * Credits the configured percent of the order total as bonuses. The total may use a comma
     * separator, so it is normalised before parsing: 1000,00 at 5 percent gives 50, sent as 50.00
     * or 50,00 depending on the default locale. After crediting, the user's group is set to the
     * configured country, and the accept window appears whatever the results.
     */
    private void updateUserBonus(String totalSumForOrdering) {
        double percent = Constants.Companion.getInstance().getBonusProcentForNewUser();
        double total = Double.parseDouble(totalSumForOrdering.replace(",", "."));
        double totalIncremented = percent * total / 100;
        String totalIncrementedString = new DecimalFormat("#0.00").format(totalIncremented);
        DisposableManager
                .add(mApiPosterObservers
                        .changeUserBonuses(Constants.Companion.getInstance().getTokenAPI(),
                                String.valueOf(preferencesManager.getUserId()),
                                totalIncrementedString)
                        .subscribe(response -> {
                            DisposableManager.add(mApiPosterObservers
                                    .postEditProfileGroup(preferencesManager.getUserId(),
                                            Constants.Companion.getInstance().getCountryValue())
                                    .subscribe(response1 -> {
                                        orderingActivity.showOrderAcceptWindow();
                                    }, throwable -> {
                                        orderingActivity.showOrderAcceptWindow();
                                    }));
                        }, throwable -> {
                            orderingActivity.showOrderAcceptWindow();
                        }));
    }

    /**
     * Applies only to deliveries when orders outside the delivery area are forbidden. A false
     * answer from the repository is filtered out, and the empty result becomes
     * UnavailableStreetException. Pickup and all other cases pass with true.
     */
    private Single<Boolean> isStreetAvailable(boolean isDelivery){
        if(isDelivery && mConstants.getApp().getForbidOrderSentToStreetOutOfDelivery())
            return mDataRepository.isAddressAvailable(preferencesManager.getUser(), orderingActivity.getAddress())
                    .subscribeOn(Schedulers.io())
                    .filter(isAvailable -> isAvailable)
                    .switchIfEmpty(Single.error(new UnavailableStreetException()));


        return Single.just(true);
    }

    /**
     * The time is cleared because periods are built from delivery or pickup end hours, so a time
     * picked for one mode may not be valid for the other.
     */
    public void onBtnPickupClick() {
        setDelivery(false);
        orderingActivity.updateUI();
        orderingActivity.clearTime();
    }


    /**
     * Switching to delivery is refused when the basket total after the personal discount is under
     * the zone minimum. While still in pickup mode, getDeliveryZone returns the default zone from
     * global constants, so the global limit applies. With a limit of 300 and a total of 250, the
     * message shows and the mode stays pickup.
     */
    public void onBtnDeliveryClick() {
        double minDeliverySum = getDeliveryZone().getDeliveryLimit();
        if (getTotalSumX() < minDeliverySum) {
            orderingActivity.updateUI();
            orderingActivity.clearTime();
            orderingActivity.showMinDeliverySumMsg(minDeliverySum);
            return;
        }

        setDelivery(true);
        orderingActivity.updateUI();
        orderingActivity.clearTime();
    }

    /**
     * Google Pay charges getFinalSum directly, without the bank commission and price rounding that
     * payCard applies. LIQPAY runs without a callback URL, and provider types other than
     * WAYFORPAY, YANDEX and LIQPAY throw IllegalMonitorStateException.
     */
    public void onGooglePayClick() {
        mIsGooglePay = true;

        DeliveryZone deliveryZone = getDeliveryZone();
        double finalSum = getFinalSum();
        String orderId = "" + System.currentTimeMillis() / 100;

        switch (deliveryZone.getTypeOfPayment()) {
            case WAYFORPAY:
                orderingActivity.payWayForPayGp(finalSum);
                break;
            case YANDEX:
                orderingActivity.payYandexGp(finalSum);
                break;
            case LIQPAY:
                payLiqPayNew(finalSum, orderId, true, true);
                break;
            default:
                throw new IllegalMonitorStateException();
        }
    }

    /**
     * Non-card methods post immediately with an empty pay status; CARD is not handled here and
     * throws.
     */
    public void onPaymentMethodClick(PaymentMethods paymentMethod) {
        switch (paymentMethod) {
            case CARD:
                throw new RuntimeException("Not implemented");
                //Send order immediately
            case CASH:
            case CASH_OR_CARD:
            case CARD_FOR_COURIER:
            case CARD_AT_POINT:
                postOrder(paymentMethod, "");
                break;
        }
    }

    /**
     * Each check below yields true or fails with its own exception. createConfirmationCheck chains
     * them so the first failure stops the rest, and handleConfirmationCheckError picks the
     * message. Here a selected time of 0 means none was picked, which is an error only when
     * automatic time is off.
     */
    protected Single<Boolean> checkTime() {
        if (!mConstants.isOrderAutoTime() && orderingActivity.getSelectedTime()==0) {
            return Single.error(new SelectTimeException());
        }

        return Single.just(true);
    }

    /**
     * Pickup needs at least one enabled point; delivery never fails here.
     */
    protected Single<Boolean> checkPointAvailable(boolean isDelivery) {
        if (getPointsList().isEmpty() && !isDelivery)
            return Single.error(new NoAvailablePointException());

        return Single.just(true);
    }

    /**
     * A point must be chosen for pickup, and for delivery too when terminals are enabled for
     * deliveries.
     */
    protected Single<Boolean> checkPoint(boolean isDelivery) {
        if (getDeliveryId() == null && (!isDelivery || mConstants.getApp().getIsTerminalsForDeliveryEnabled())) {
            return Single.error(new SelectPointException());
        }

        return Single.just(true);
    }

    protected Single<Boolean> checkSticks() {
        if (mConstants.getApp().getIsSticksRequired() && orderingActivity.getStickCount() == 0) {
            return Single.error(new SelectSticksException());
        }

        return Single.just(true);
    }

    /**
     * A closed day only blocks orders placed without a chosen time; a chosen future time passes
     * even when today is closed.
     */
    protected Single<Boolean> checkIsClosedToday() {
        if (isClosedToday() && orderingActivity.getSelectedTime()==0) {
            return Single.error(new WeAreClosedTodayException());
        }

        return Single.just(true);
    }

    /**
     * Same rule when today's remaining hours are too short, as computed by
     * isOrderAvailableForToday.
     */
    protected Single<Boolean> checkIsOrderAvailableForToday() {
        if (!isOrderAvailableForToday() && orderingActivity.getSelectedTime()==0) {
            return Single.error(new OrderIsNotAvailableForTodayException());
        }

        return Single.just(true);
    }

    /**
     * Pickup orders skip every address check. For deliveries the street is always required, and
     * the other fields only when the configuration asks for them. The check order decides which
     * message shows when several fields are empty.
     */
    protected Single<Boolean> checkAddress(Address address, boolean isDelivery) {
        if (isDelivery && address.getStreet().isEmpty()) {
            return Single.error(new AddressException(AddressException.Type.STREET));
        }

        if (isDelivery && address.getHome().isEmpty() && mConstants.isAdditionalAddressFieldsEnabled()) {
            return Single.error(new AddressException(AddressException.Type.HOUSE));
        }

        if (isDelivery && address.getApartment().isEmpty() && mConstants.getApp().getRequiredAddressFields().getApartmentRequired()) {
            return Single.error(new AddressException(AddressException.Type.APARTMENT));
        }

        if (isDelivery && address.getEntrance().isEmpty() && mConstants.getApp().getRequiredAddressFields().getEntranceRequired()) {
            return Single.error(new AddressException(AddressException.Type.ENTRANCE));
        }

        if (isDelivery && address.getFloor().isEmpty() && mConstants.getApp().getRequiredAddressFields().getFloorRequired()) {
            return Single.error(new AddressException(AddressException.Type.FLOOR));
        }

        return Single.just(true);
    }

    /**
     * Case-sensitive exact match of the entered street against mStreets; with checking on and the
     * list empty, any street fails with StreetNotFoundException.
     */
    protected Single<Boolean> checkStreet(Address address, boolean isDelivery) {
        if (isDelivery && mConstants.getCheckStreet()) {
            boolean has = false;
            for (int i = 0; i < mStreets.size(); i++) {
                if (mStreets.get(i).equals(address.getStreet())) {
                    has = true;
                    break;
                }
            }

            if (!has) {
                return Single.error(new StreetNotFoundException());
            }
        }

        return Single.just(true);
    }

    /**
     * Resolves the zone for a delivery. In auto mode the city, street and house are geocoded and
     * the first result's location is matched against the zone polygons. Errors thrown inside map
     * arrive as this Single's error. In manual mode a selection is required whenever zones exist.
     * In all remaining cases getDeliveryZone is returned.
     */
    protected Single<DeliveryZone> checkDeliveryZone(Address address) {
        if(mConstants.getCity().getDeliveryZoneAutoSelectEnable() && !CollectionUtils.isEmpty(mConstants.getDeliveryZones())){
            String fullAddress = preferencesManager.getUserCityName() + " " + address.getStreet() + " " + address.getHome();
            return mGoogleMapApi.getCoordinates(fullAddress)
                    .subscribeOn(Schedulers.io())
                    .map(GeoCodingResponse::getResults)
                    .map(results -> results.get(0))
                    .map(geoCodingResult -> geoCodingResult.getGeometry())
                    .map(Geometry::getLocation)
                    .map(latLng -> {
                        // A point outside every polygon becomes UnavailableStreetException. An
                        // empty geocoding result has already failed at get(0) above and reaches
                        // the handler as an unknown error.
                        DeliveryZone deliveryZone = detectDeliveryZone(latLng);

                        if(deliveryZone==null)
                            throw new UnavailableStreetException();

                        // The minimum is compared with the total after the personal discount only:
                        // a limit of 500 with a total of 480 throws
                        // MinDeliverySumForAreaException(500).
                        double minDeliverySum = deliveryZone.getDeliveryLimit();
                        if (getTotalSumX() < minDeliverySum) {
                            throw new MinDeliverySumForAreaException(minDeliverySum);
                        }

                        return deliveryZone;
                    });
        }

        if(!CollectionUtils.isEmpty(mConstants.getDeliveryZones())){
            if(mSelectedDeliveryZone==null)
                return Single.error(new SelectDeliveryZoneException());

            double minDeliverySum = mSelectedDeliveryZone.getDeliveryLimit();
            if (getTotalSumX() < minDeliverySum) {
                return Single.error(new MinDeliverySumForAreaException(minDeliverySum));
            }
        }

        return Single.just(getDeliveryZone());
    }

    /**
     * Picks which preparation time to enforce: the self-service duration for pickup, the delivery
     * duration for delivery, otherwise the FO duration if enabled. With none enabled the check
     * passes. The chosen time must be no earlier than now plus the duration.
     */
    protected Single<Boolean> checkServerDefaultSelfServiceDuration(boolean isDelivery, long selectedTime) {
        Single<Long> checkSingle;
        if (!isDelivery && mConstants.getApp().getDefaultIikoSelfServiceDuration()) {
            checkSingle = createIikoOrderCreatingDuration();
        } else if (isDelivery && mConstants.getIikoDeliveryDurationInMinutes()) {
            checkSingle = createIikoOrderCreatingDeliveryDuration();
        } else if (mConstants.getApp().getDefaultFOSelfServiceDuration()) {
            checkSingle = createFOOrderCreatingDuration();
        } else {
            checkSingle = null;
        }

        if (checkSingle != null) {
            return checkSingle
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn(throwable -> Long.MAX_VALUE)
                    .map(duration -> {
                        long currentTime = System.currentTimeMillis();
                        // Durations are minutes, hence * 60 * 1000. With a 30 minute duration, a
                        // time chosen 20 minutes from now fails because now + 1,800,000 ms is
                        // later. The exception carries that earliest time so the view can offer
                        // it.
                        if (currentTime + duration * 60 * 1000 > selectedTime) {
                            throw new NearestOrderTimeException(currentTime + duration * 60 * 1000);
                        }

                        return true;
                    });
        } else {
            return Single.just(true);
        }
    }

    /**
     * Validates a cash order built from the current state, using the repository resolved under the
     * tag server and cast to IikoDataRepository. An HTTP 500 response repeats the same check;
     * other errors pass through.
     */
    private Single<ResponseCheckOrderToIiko> checkOrder(String token, Address address) {
        IikoDataRepository repository = (IikoDataRepository) KodeinX.kodein.Instance(TypesKt.TT(IDataRepository.class), "server");

        return mApiIiko.checkOrder(token, repository.createOrderNew(createOrder(PaymentMethods.CASH, ""), true))
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof HttpException && ((HttpException) throwable).code() == 500)
                        return checkOrder(token, address);
                    else
                        return Single.error(throwable);
                });
    }

    /**
     * Reads the delivery price for the address from the checked order's delivery service product.
     * Any failure, including the 60 second timeout, becomes AutoDeliveryZoneException, and its
     * message lets the user skip. Skipping sets mSkipCheckStreet, which leaves this check out.
     */
    protected Single<Double> checkAutoDeliveryZonePrice(Address address) {
        IikoDataRepository mIikoDataRepository = (IikoDataRepository) KodeinX.kodein.Instance(TypesKt.TT(IDataRepository.class), "server");
        return mIikoDataRepository.getToken()
                .subscribeOn(Schedulers.io())
                .flatMap(token -> checkOrder(token, address))
                .map(check -> check.getDeliveryServiceProductInfo().getProductSum())
                .timeout(60, TimeUnit.SECONDS)
                .onErrorResumeNext(Single.error(new AutoDeliveryZoneException()));
    }

    /**
     * A new time invalidates an earlier acceptance of the suggested nearest time, so the duration
     * check runs again.
     */
    public void onTimeChanged(long timeToGo) {
        orderingActivity.setSelectedTime(timeToGo);

        mSkipCheckServerDefaultSelfServiceDuration = false;

    }

    /**
     * Both skips depend on the address, so editing it re-enables the delivery price check and the
     * duration check.
     */
    public void onAddressChanged(){
        mSkipCheckStreet = false;
        mSkipCheckServerDefaultSelfServiceDuration = false;
    }

    /**
     * Bonuses are offered only if no purchase is in a category that hides bonus payment, personal
     * discounts are off, bonuses are on, and bonuses are allowed for the current order type.
     */
    public boolean isBonusesForOrderType() {
        List<String> hideBonusPaymentForCategoriesId = mConstants.getCity().getHideBonusPaymentForCategoriesId();

        for (Product p : getPurchases()) {
            if (hideBonusPaymentForCategoriesId.contains(p.getCategoryId()))
                return false;
        }

        return !mConstants.isDiscounts()
                && mConstants.isBonuses()
                && ((!isDelivery() && mConstants.getAllowBonusesForPickup())
                || (isDelivery() && mConstants.isAllowBonusesForDelivery()));
    }

    /**
     * Accepts the suggested time: stores it, refreshes the view and re-runs confirmation without
     * the duration check. setSelectedTime is called on the view directly, so onTimeChanged does
     * not reset the flag.
     */
    public void onBtnSkipCheckServerDefaultSelfServiceDurationClick(long time) {
        mSkipCheckServerDefaultSelfServiceDuration = true;
        orderingActivity.setSelectedTime(time);
        orderingActivity.updateTime();
        onBtnConfirmationClick();
    }

    /**
     * Re-runs confirmation without the auto delivery price check.
     */
    public void onBtnSkipCheckStreetClick(){
        mSkipCheckStreet = true;
        onBtnConfirmationClick();
    }

    /**
     * Builds the full validation chain. Delivery mode and address are read once when the chain is
     * built, so later view changes do not affect a running check. For deliveries the zone step
     * stores the zone in mSelectedDeliveryZone, the price step writes the fetched price into it,
     * and a price failure clears the selection. The last step uses getOrderTime, not
     * getSelectedTime.
     */
    private Single<Boolean> createConfirmationCheck() {
        boolean isDelivery = isDelivery();
        Address address = orderingActivity.getAddress();

        return checkTime()
                .flatMap(__ -> checkPointAvailable(isDelivery))
                .flatMap(__ -> checkPoint(isDelivery))
                .flatMap(__ -> checkSticks())
                .flatMap(__ -> checkIsClosedToday())
                .flatMap(__ -> checkIsOrderAvailableForToday())
                .flatMap(__ -> checkAddress(address, isDelivery))
                .flatMap(__ -> checkStreet(address, isDelivery))
                .flatMap(__ -> isStreetAvailable(isDelivery))
                //autodelivery zone detection
                .flatMap(__ -> isDelivery ?
                        checkDeliveryZone(address)
                                .doOnSuccess(deliveryZone -> mSelectedDeliveryZone = deliveryZone)
                                .map(deliveryZone -> true)
                        :
                        Single.just(true)
                )
                //autodelivery price check
                .flatMap(__ -> isDelivery && mConstants.getAutoDeliveryZonePrice() && !mSkipCheckStreet ?
                        checkAutoDeliveryZonePrice(address)
                                .doOnSuccess(deliveryPrice -> {
                                    // When no zone is selected, the zone getDeliveryZone builds is
                                    // stored, so the fetched price is kept on an instance that
                                    // later getDeliveryZone calls return.
                                    if (mSelectedDeliveryZone == null)
                                        mSelectedDeliveryZone = getDeliveryZone();
                                    mSelectedDeliveryZone.setDelivery(deliveryPrice);
                                })
                                .doOnError(throwable -> mSelectedDeliveryZone = null)
                        :
                        Single.just(true)
                )
        //server default self service duration check
                .flatMap(__ ->
                        mSkipCheckServerDefaultSelfServiceDuration ?
                                Single.just(true)
                                :
                                checkServerDefaultSelfServiceDuration(isDelivery, orderingActivity.getOrderTime())
                );
    }

    /**
     * Maps each check exception to its message; anything unrecognised is logged to Crashlytics and
     * shown as an unknown error.
     */
    protected void handleConfirmationCheckError(Throwable error) {
        if (error instanceof SelectTimeException) {
            orderingActivity.showSelectTimeMsg();
        } else if (error instanceof NoAvailablePointException) {
            orderingActivity.showNoPointsMsg();
        } else if (error instanceof SelectPointException) {
            orderingActivity.showSelectPointMsg();
        } else if (error instanceof SelectSticksException) {
            orderingActivity.showSelectSticksMsg();
        } else if (error instanceof WeAreClosedTodayException) {
            orderingActivity.showWeAreClosedTodayMessage();
        } else if (error instanceof OrderIsNotAvailableForTodayException) {
            orderingActivity.showWeAreOpenFromMessage();
        } else if (error instanceof AddressException) {
            switch (((AddressException) error).getType()){
                case STREET:
                    orderingActivity.showOkMsg(R.string.enter_the_shipping_address);
                    break;
                case HOUSE:
                    orderingActivity.showOkMsg(R.string.house_number);
                    break;
                case APARTMENT:
                    orderingActivity.showSetApartmentMsg();
                    break;
                case ENTRANCE:
                    orderingActivity.showSetEntranceMsg();
                    break;
                case FLOOR:
                    orderingActivity.showSetFloorMsg();
                    break;
                default:
                    break;
            }
        } else if (error instanceof StreetNotFoundException) {
            orderingActivity.showStreetNotFoundMsg();
        } else if (error instanceof UnavailableStreetException) {
            orderingActivity.showUnavailableStreetMsg();
        } else if (error instanceof MinDeliverySumForAreaException) {
            double minSum = ((MinDeliverySumForAreaException) error).getLimit();
            orderingActivity.showMinDeliverySumForAreaMsg(minSum);
        } else if (error instanceof SelectDeliveryZoneException) {
            orderingActivity.showSelectDeliveryZoneMsg();
        } else if (error instanceof NearestOrderTimeException) {
            long time = ((NearestOrderTimeException) error).getTime();
            orderingActivity.showNearestOrderTime(time);
        } else if (error instanceof AutoDeliveryZoneException) {
            orderingActivity.showUnavailableStreetWithSkipButtonMsg();
        } else {
            AppLogger.e(error);
            AppLogger.toCrashlytics(error);
            orderingActivity.showUnknownErrorMsg();
        }
    }

    /**
     * Runs createConfirmationCheck with progress shown and handles the result on the main thread.
     * Success starts the Google Pay readiness check and shows the confirmation alert.
     */
    public void onBtnConfirmationClick() {
        orderingActivity.showProgress();
        Analytic.INSTANCE.logBtnConfirmationClick();

        mDisposable.add(createConfirmationCheck()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(__ -> {
                    orderingActivity.hideProgress();

                    checkGooglePay();
                    orderingActivity.showConfirmAlert();
                }, throwable -> {
                    orderingActivity.hideProgress();
                    handleConfirmationCheckError(throwable);
                }));


    }

    /**
     * Saves the order time for the success screen and moves on to choosing a payment method.
     */
    public void onBtnSendOrderClick() {
        orderingActivity.showPaymentMethods();
        long orderTime = orderingActivity.getOrderTime();
        SingletonSuccessOrder.getInstance().setTime(orderTime);
    }

    public void onBtnOrderByPhoneClick() {
        orderingActivity.callPhone(mConstants.getPhone().get(0));

    }

    /**
     * Logs in with the configured credentials, takes the first token, and reads the organisation's
     * default self-service duration in minutes.
     */
    protected Single<Long> createIikoOrderCreatingDuration() {
        return mApiIiko
                .getIikoGetUserTokenObservable(mConstants.getIikoUserId(), mConstants.getIikoPassword())
                .subscribeOn(Schedulers.io())
                .firstOrError()
                .flatMap(iikoToken -> mApiIiko.getDeliveryRestriction(iikoToken, mConstants.getOrganizationIiko())
                        .subscribeOn(Schedulers.io()))
                .map(DeliveryRestriction::getDefaultSelfServiceDurationInMinutes);
    }


    /**
     * Delivery duration in minutes from a full order check for the view's address, bounded by a 60
     * second timeout.
     */
    protected Single<Long> createIikoOrderCreatingDeliveryDuration() {
        return mApiIiko.getToken(mConstants.getIikoUserId(), mConstants.getIikoPassword())
                .subscribeOn(Schedulers.io())
                .flatMap(token -> checkOrder(token, orderingActivity.getAddress()))
                .map(iiko -> iiko.getDeliveryRestriction().getDeliveryDurationInMinutes())
                .timeout(60, TimeUnit.SECONDS);
    }

    /**
     * Asks for the department serving either the delivery address or the selected pickup terminal
     * and reads its maximum delivery time. Any error, including a non-numeric time, becomes 0, and
     * the duration check then fails only for a time already past.
     */
    protected Single<Long> createFOOrderCreatingDuration() {
        String request;

        if (isDelivery())
            request = IFastOperatorApi.Companion.createAddress(orderingActivity.getAddress(), getPurchases());
        else
            request = IFastOperatorApi.Companion.createAddress(getDeliveryTerminal(), getPurchases());

        AppLogger.log(request);

        return fastOperatorApi
                .getDepartment(request)
                .doOnSuccess(AppLogger::asJson)
                .map(GetDepartmentResponse::getMaxDeliveryTime)
                .map(Long::parseLong)
                .onErrorReturn(throwable -> 0L);
    }

    /**
     * Returns the first configured zone whose polygon contains the point, so list order decides
     * between overlapping zones; zones without coordinates are skipped. The geocoding LatLng is
     * converted to the maps LatLng that PolyUtil expects, with the geodesic flag on.
     */
    @Nullable
    private DeliveryZone detectDeliveryZone(LatLng coordinate){
        if(CollectionUtils.isEmpty(mConstants.getDeliveryZones()))
            return null;

        for (DeliveryZone deliveryZone : mConstants.getDeliveryZones()){
            if(deliveryZone.getCoordinates()!=null) {
                PolygonOptions polygonOptions = new PolygonOptions();
                for (LatLng latLng : deliveryZone.getCoordinates()) {
                    polygonOptions.add(new com.google.android.gms.maps.model.LatLng(latLng.lat, latLng.lng));
                }

                if (PolyUtil.containsLocation(new com.google.android.gms.maps.model.LatLng(coordinate.lat, coordinate.lng), polygonOptions.getPoints(), true))
                    return deliveryZone;
            }
        }

        return null;
    }

    /**
     * A different point may have different hours, so the duration skip is reset. The selected time
     * is then either cleared outright when so configured, or kept only if it still falls inside a
     * picker period. For example, 13:00 survives a 11:00–22:00 period but 23:00 is cleared.
     */
    public void onPointStoreChanged() {
        mSkipCheckServerDefaultSelfServiceDuration = false;

        if(mConstants.getApp().getClearTimePickerDuringPointSwitching())
            orderingActivity.clearTime();
        else{
            long selectedTime = orderingActivity.getSelectedTime();

            boolean clearTime = true;

            List<TimePickerPopupWindow.Period> periods = getWorkingHoursForTimePicker();

            for (TimePickerPopupWindow.Period p: periods) {
                if(p.getStart() <= selectedTime && selectedTime <= p.getEnd()) {
                    clearTime = false;
                    break;
                }
            }

            if(clearTime)
                orderingActivity.clearTime();
        }

    }


    /**
     * The zone is stored even when the basket is below its minimum; the warning shows only in
     * delivery mode.
     */
    public void onDeliveryZoneChanged(@NonNull DeliveryZone deliveryZone) {
        mSelectedDeliveryZone = deliveryZone;
        orderingActivity.updateUI();
        if(isDelivery() && deliveryZone.getDeliveryLimit()> getTotalSumX()) {
            orderingActivity.showMinDeliverySumForAreaMsg(deliveryZone.getDeliveryLimit());
        }
    }

    /**
     * For deliveries, returns the selected zone, filling in the global card payment settings when
     * it has none; this changes the stored zone. Otherwise a new zone is built from global
     * constants on every call, so edits to it are lost unless the caller keeps it. Its info text
     * is a single space when zones are configured.
     */
    @NonNull
    public DeliveryZone getDeliveryZone() {
        if(isDelivery() && mSelectedDeliveryZone!=null) {
            if(mSelectedDeliveryZone.getCardPaymentSystem() == null)
                mSelectedDeliveryZone.setCardPaymentSystem(mConstants.getCardPaymentSystem());

            return mSelectedDeliveryZone;
        }

        DeliveryZone deliveryZone = new DeliveryZone();
        deliveryZone.setDelivery(mConstants.getDelivery());
        deliveryZone.setDeliveryFreeLimit(mConstants.getDeliveryFreeLimit());
        deliveryZone.setDeliveryItemId(mConstants.getDeliveryItemId());
        deliveryZone.setDeliveryLimit(mConstants.getDeliveryLimit());
        deliveryZone.setCardPaymentSystem(mConstants.getCardPaymentSystem());
        deliveryZone.setDeliveryInfoText(
                CollectionUtils.isEmpty(mConstants.getDeliveryZones()) ? mConstants.getCity().getDeliveryInfoText() : " "
        );

        return deliveryZone;
    }

    /**
     * Asks the provider's Google Pay helper whether it can pay. Types without Google Pay support
     * set the flag to false at once, and errors also leave it false.
     */
    private void checkGooglePay() {
        DeliveryZone deliveryZone = getDeliveryZone();

        Single<Boolean> googlePay = null;

        switch (deliveryZone.getTypeOfPayment()){
            case WAYFORPAY:
                googlePay = PayWayForPayGpActivity.isReadyToPay(orderingActivity);
                break;
            case YANDEX:
                googlePay = PayYandexKassaActivity.Companion.isGooglePayReadyToPay(orderingActivity);
                break;
            case LIQPAY:
                googlePay = PayLiqPayActivity.Companion.isGooglePayReadyToPay(orderingActivity);
                break;
            default:

                break;
        }

        if(googlePay!=null) {
            mDisposable.add(googlePay
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            aBoolean -> isGooglePayActivated = aBoolean,
                            throwable -> {
                                AppLogger.e(throwable);
                                isGooglePayActivated = false;
                            }
                    ));
        }
        else{
            isGooglePayActivated = false;
        }
    }
    //endregion Business logic

    //region Private methods
    private void getUserData() {
        orderingActivity.showProgress();
        mDisposable.add(mDataRepository.getUser(preferencesManager.getUserNumber())

                .subscribe(user -> {
                    AppLogger.asJson("User", user);
                    mUser = user;
                    orderingActivity.hideProgress();
                    orderingActivity.setUser(user);
                    checkIsNewUser();
                }, throwable -> {
                    AppLogger.e(throwable);
                    AppLogger.toCrashlytics(throwable);
                    orderingActivity.hideProgress();
                    orderingActivity.showLoadingDataErrorMessage();
                }));

        mDisposable.add(mDataRepository.getStreets(mConstants.getSpotId())
                .subscribe(streets -> {
                    AppLogger.asJson("Streets", streets);
                    mStreets.clear();
                    mStreets.addAll(streets);

                    orderingActivity.setStreets(streets);
                }, e -> {
                    AppLogger.e(e);
                    AppLogger.toCrashlytics(e);
                    orderingActivity.setStreets(new ArrayList<>());
                }));
    }

    private void postOrder(PaymentMethods paymentMethod, String payStatus) {
        postOrder(createOrder(paymentMethod, payStatus), paymentMethod, payStatus);
    }

    /**
     * Snapshot of the order. When card payments do not keep discounts and the method is CARD,
     * money and the free-delivery threshold use undiscounted sums. payState is true for any
     * non-empty status.
     */
    private PostOrderData createOrder(PaymentMethods paymentMethods, String payStatus) {
        boolean isReserve = !mConstants.getEnableDiscountForCard()
                && paymentMethods == PaymentMethods.CARD;

        double sum = getFinalSunForPaymentMethod(paymentMethods);
        double totalSum = isReserve ? getTotalSumWithOutDiscounts() : getTotalSumWithDiscounts();

        String comment = createComment(paymentMethods, payStatus);

        PostOrderData postOrderData = new PostOrderData();
        postOrderData.setCity(mConstants.getSpotId());
        postOrderData.setComment(comment);
        postOrderData.setCurrency(getString(R.string.currency_code));
        postOrderData.setMoney(sum);
        postOrderData.setQtyPerson(orderingActivity.getStickCount());
        postOrderData.setDelivery(orderingActivity.isDelivery());
        postOrderData.setBrandId(mConstants.getBrandId());
        postOrderData.setPayState(!TextUtils.isEmpty(payStatus));
        postOrderData.setDate(orderingActivity.getOrderTime());
        postOrderData.setAddress(orderingActivity.getAddress());
        postOrderData.setDeliveryId(getDeliveryId());
        postOrderData.setUser(mUser);
        postOrderData.setPayMethod(paymentMethods);
        postOrderData.setMarketingSource(mConstants.getAndroidMarketingSource());

        // Bonuses are written off only when the user ticked them, in the amount
        // getAvailableBonuses reports.
        if (orderingActivity.isCheckBonuses()) {
            postOrderData.setBonuses(getAvailableBonuses());
        }
        // Discount id priority: the order-type discount comes first unless bonuses exclude it. A
        // category discount then overrides it, and a winning gift's discount overrides both.
        if (!(mConstants.getBonusesOrPickupDiscount() && orderingActivity.isCheckBonuses())) {
            if (mConstants.getPickupDiscount() > 0
                    && !orderingActivity.isDelivery())
                postOrderData.setDiscountPercent(mConstants.getPickupDiscountID());
            else if (mConstants.getDeliveryDiscount() > 0
                    && orderingActivity.isDelivery())
                postOrderData.setDiscountPercent(mConstants.getDeliveryDiscountId());
        }
        CategoryDiscount categoryDiscount = getCategoryDiscount();
        if (categoryDiscount != null) {
            postOrderData.setDiscountPercent(categoryDiscount.getDiscountId());
        }
        postOrderData.setProducts(new ArrayList<>(getPurchases()));
        DeliveryZone deliveryZone = getDeliveryZone();
        String freeProductId = deliveryZone.getDeliveryItemId();
        String freeSelectedProductId = mConstants.getFreeDeliveryItemId();
        if (isDelivery() && totalSum == 0 && !TextUtils.isEmpty(freeSelectedProductId)) {
            // With a base total of 0 on a delivery and a free delivery item configured, that item
            // is added instead of a fee line.
            Product freeProduct = new Product();
            freeProduct.setId(freeSelectedProductId);
            freeProduct.setAmount(1);
            freeProduct.setDiscountValue(-1);
            postOrderData.getProducts().add(freeProduct);
        } else if (isDelivery() && !TextUtils.isEmpty(freeProductId) && (totalSum < deliveryZone.getDeliveryFreeLimit() || deliveryZone.getAlwaysPaidDelivery())) {
            // Fee line: added when the delivery item is configured and the base total is below the
            // zone's free limit, or when delivery is always paid. For example, a total of 400 with
            // a limit of 500 adds one item priced at the zone's fee.
            Product freeProduct = new Product();
            freeProduct.setId(freeProductId);
            freeProduct.setAmount(1);
            freeProduct.setProductPrice(deliveryZone.getDelivery());
            freeProduct.setDiscountValue(-1);
            postOrderData.getProducts().add(freeProduct);
        }

        if (mConstants.isIiko()) {
            ProductListSingleton.getInstance().setRate(false);
        }

        // The first-order gift takes precedence over a promo code gift. Its id is sent when it
        // gives the largest discount or is a product gift.
        Gift gift = mConstants.getFirstOrderGift() != null ? mConstants.getFirstOrderGift() : mConstants.getPromoCodeGift();
        if (gift != null && (isGiftDiscountMax() || gift.getType() == 1)) {

            postOrderData.setPromo(gift.getId());

            // Product gifts carry no discount id; other gift types set theirs, replacing any
            // chosen above.
            if(gift.getType() != 1 && gift.getDiscountId() != null) {
                postOrderData.setDiscountPercent(gift.getDiscountId());
            }
        }

        return postOrderData;
    }

    /**
     * Posts again with the view's payment method and payStatus.
     */
    public void postOrder(ResponsePostOrder response, String s, String payStatus){
        postOrder(orderingActivity.getPaymentMethod(), payStatus);
    }

    /**
     * Amount shown to the user: the discounted total minus available bonuses, rounded by the sum
     * rounding mode, with no delivery fee.
     */
    public double getSumForView() {
        double total = getTotalSumWithDiscounts();
        if (orderingActivity.isCheckBonuses()) {
            total -= getAvailableBonuses();
        }
        // rounding modes fall through: 1 - ceil, 2 - floor, 3 - round
        switch (mConstants.getSumRounding()){
            case 1:
                total = Math.ceil(total);
            case 2:
                total = Math.floor(total);
            case 3:
                total = Math.round(total);
                break;
        }

        return total;
    }

    /**
     * Discounted total run through getFinalSum(double), which applies bonuses, the delivery fee
     * and rounding.
     */
    public double getFinalSum() {
        double sum = getTotalSumWithDiscounts();
        return getFinalSum(sum);
    }

    public double getFinalSumWithOutDiscounts() {
        double sum = getTotalSumWithOutDiscounts();

        return getFinalSum(sum);
    }

    /**
     * Same reserve rule as createOrder: CARD without card discounts charges the undiscounted final
     * sum.
     */
    protected double getFinalSunForPaymentMethod(PaymentMethods paymentMethods) {
        boolean isReserve = !mConstants.getEnableDiscountForCard()
                && paymentMethods == PaymentMethods.CARD;

        return isReserve ? getFinalSumWithOutDiscounts() : getFinalSum();
    }

    /**
     * The bonus write-off comes first. getDeliveryPriceWithBonuses decides whether the
     * free-delivery threshold sees the sum before or after bonuses. With base 520, bonuses 50 and
     * a free limit of 500, the result is 470 with no fee when the flag is off, but 470 plus the
     * fee when it is on. Rounding is applied last.
     */
    protected double getFinalSum(double baseSum) {
        double sum = baseSum;

        if (orderingActivity.isCheckBonuses()) {
            sum -= orderingActivity.getBonusesForSum(sum);
        }

        if(mConstants.getApp().getDeliveryPriceWithBonuses())
            baseSum = sum;

        DeliveryZone deliveryZone = getDeliveryZone();

        if (isDelivery() && (baseSum < deliveryZone.getDeliveryFreeLimit() || deliveryZone.getAlwaysPaidDelivery())) {
            sum += deliveryZone.getDelivery();
        }


        // rounding modes fall through: 1 - ceil, 2 - floor, 3 - round
        switch (mConstants.getSumRounding()){
            case 1:
                sum = Math.ceil(sum);
            case 2:
                sum = Math.floor(sum);
            case 3:
                sum = Math.round(sum);
                break;
        }

        return sum;
    }

    /**
     * Bonuses usable for this order, as computed by the view from the discounted total.
     */
    public double getAvailableBonuses() {
        return orderingActivity.getBonusesForSum(getTotalSumWithDiscounts());
    }

    /**
     * Discounts do not stack: only the largest of the gift, category and order-type discounts is
     * taken off, so with 50, 30 and 40 the total drops by 50. The order-type figure already
     * includes the personal discount.
     */
    public double getTotalSumWithDiscounts() {
        double giftProductSum = getGiftDiscountForProducts();
        double categorySum = getCategoryDiscountForProducts();
        double orderTypeSum = getOrderTypeDiscountForProducts();

        double sum = Math.max(Math.max(giftProductSum, categorySum), orderTypeSum);

        return getTotalSumWithOutDiscounts() - sum;
    }

    /**
     * Full price of the basket adds plus the money-paid purchases.
     */
    private double getTotalSumWithOutDiscounts() {
        return getPredicateProductsSum(product -> true);
    }

    /**
     * Total minus only the personal discount; every minimum delivery sum check uses this figure.
     */
    private double getTotalSumX() {
        double sum = getTotalSumWithOutDiscounts();
        double discount = getUserDiscountForProducts();
        return sum - discount;
    }


    /**
     * Personal discount plus the order-type percent on the remainder. A discountable sum of 1000
     * with a 5 percent personal discount (50) and a 10 percent pickup discount gives 50 + 950 × 10
     * / 100 = 145. When bonuses exclude the pickup discount and bonuses are ticked, only the
     * personal discount remains.
     */
    private double getOrderTypeDiscountForProducts() {
        double discount = 0;
        if (!(mConstants.getBonusesOrPickupDiscount() && orderingActivity.isCheckBonuses())) {
            if (mConstants.getPickupDiscount() > 0 && !orderingActivity.isDelivery())
                discount = mConstants.getPickupDiscount();
            else if (mConstants.getDeliveryDiscount() > 0 && orderingActivity.isDelivery())
                discount = mConstants.getDeliveryDiscount();
        }

        double userSum = getUserDiscountForProducts();
        double totalSum = getDiscountableProductsSum();
        double sum = userSum + (totalSum - userSum) * discount / 100;

        return sum;
    }

    // gift types: 1 - product, 2 - percent discount, 3 - fixed sum discount
    private double getGiftDiscountForProducts() {
        // A percent gift (type 2) takes its parameter as a percent of the gift-discountable sum. A
        // fixed gift (type 3) takes its parameter but never more than that sum, so 200 off a sum
        // of 150 gives 150. Product gifts and no gift give 0. The parameter must parse as a
        // number, or NumberFormatException is thrown.
        Gift giftCard = mConstants.getFirstOrderGift() != null ? mConstants.getFirstOrderGift() : mConstants.getPromoCodeGift();

        if (giftCard != null && (giftCard.getType() == 2 || giftCard.getType() == 3)) {
            double discount = Double.parseDouble(giftCard.getParameter());
            double sum = getDiscountableProductsSumForGift(giftCard);

            if (giftCard.getType() == 2)
                sum = sum * discount / 100;
            else if (!(sum - discount < 0))
                sum = discount;

            return sum;
        } else {
            return 0;
        }
    }

    /**
     * Category percent on products in the matched categories. It is 0 without a category discount
     * for this order type, or when bonuses are ticked and exclude other discounts.
     */
    private double getCategoryDiscountForProducts() {
        CategoryDiscount c = getCategoryDiscount();
        double categorySum = c == null || (mConstants.getBonusesOrPickupDiscount() && orderingActivity.isCheckBonuses()) ? 0 : getDiscountableProductsSum(c) * c.getDiscountPercent() / 100;

        return categorySum;
    }

    /**
     * Personal discount percent from preferences, applied only when personal discounts are
     * enabled.
     */
    private double getUserDiscountForProducts() {
        return mConstants.isDiscounts() ? getDiscountableProductsSum() * preferencesManager.getDiscountPercent() / 100 : 0;
    }

    /**
     * When the gift uses discount ids, the rule widens: any product not flagged as a discount item
     * counts, even in no-discount categories and including the gift product itself.
     */
    private double getDiscountableProductsSumForGift(Gift gift) {
        return getPredicateProductsSum(product -> isProductDiscountable(product, null)
                || (!product.isDiscount() && gift.getUseDiscountIds()));
    }

    private double getDiscountableProductsSum() {
        return getDiscountableProductsSum(null);
    }

    private double getDiscountableProductsSum(@Nullable CategoryDiscount categoryDiscount) {
        return getPredicateProductsSum(product -> isProductDiscountable(product, categoryDiscount));
    }

    /**
     * Sums getPriceForQuantity over the basket adds plus getProductsFofPriceCounting; the
     * anonymous ArrayList subclass fills itself in its instance initializer.
     */
    private double getPredicateProductsSum(@NonNull androidx.core.util.Predicate<Product> predicate) {
        double sum = 0;

        @SuppressWarnings("Anonymous2MethodRef")
        List<Product> products = new ArrayList<Product>() {
            {
                addAll(mBasket.getAdds());
                addAll(getProductsFofPriceCounting());
            }
        };

        for (Product product : products)
            if (predicate.test(product))
                sum += product.getPriceForQuantity();

        return sum;
    }

    /**
     * A product is discountable when it is not a discount item and neither its category nor its id
     * is excluded for the city. It also must not be the product of a product gift. With a category
     * discount given, its category must be covered by that discount.
     */
    private boolean isProductDiscountable(Product product, @Nullable CategoryDiscount categoryDiscount) {
        City city = mConstants.getCity();

        Gift gift = mConstants.getFirstOrderGift() != null ? mConstants.getFirstOrderGift() : mConstants.getPromoCodeGift();

        return !product.isDiscount()
                && !city.getNoDiscountForCategoriesIds().contains(product.getCategoryId())
                && !city.getNoDiscountForProductIds().contains(product.getId())
                && (gift == null || gift.getType() != 1 || !gift.getParameter().equals(product.getId()))
                && (categoryDiscount == null || categoryDiscount.getCategoriesIds().contains(product.getCategoryId()));
    }

    @Nullable
    public CategoryDiscount getCategoryDiscount() {
        String orderType = orderingActivity.isDelivery() ? DELIVERY : PICKUP;
        return getCategoryDiscount(orderType);
    }

    /**
     * First configured discount whose order type matches; null when none does.
     */
    @Nullable
    public CategoryDiscount getCategoryDiscount(String orderType) {
        for (CategoryDiscount categoryDiscount : mConstants.getDiscounts()) {
            if (orderType.equals(categoryDiscount.getOrderType())) {
                return categoryDiscount;
            }
        }

        return null;
    }

    /**
     * Tells whether an order can still be placed today. lastEnd becomes the end of the period that
     * contains now, or of a period whose calendar day has begun and whose end is not past, and
     * periods starting exactly at that end extend it. Empty periods from closed days are skipped.
     * With hours 10:00–22:00 and a 60 minute interval, 21:30 gives false and 08:00 gives true.
     */
    public boolean isOrderAvailableForToday() {
        List<TimePickerPopupWindow.Period> periods = getPeriods();
        long now = new Date().getTime();
        long lastEnd = 0;

        for (TimePickerPopupWindow.Period period : periods) {
            if (period.getEnd() == null || period.getStart() == null)
                continue;

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(period.getStart());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long dayStart = calendar.getTimeInMillis();

            if ((period.getStart() <= now && now <= period.getEnd())
                    || (dayStart <= now && now <= period.getEnd())) {
                lastEnd = period.getEnd();
            } else if (lastEnd != 0 && lastEnd == period.getStart()) {
                // period continues the previous one
                lastEnd = period.getEnd();
            }
        }

        return new Date().getTime() + getOrderTimeInterval() < lastEnd;
    }

    /**
     * A day whose begin and end are both 00:00 is treated as closed.
     */
    public boolean isClosedToday() {
        WorkingHours workingHours = getWorkingHoursForToday();
        return "00:00".equals(workingHours.getEnd()) && "00:00".equals(workingHours.getBegin());
    }

    /**
     * Minutes to milliseconds: 30 gives 1,800,000.
     */
    public int getOrderTimeInterval() {
        int minutes = orderingActivity.isDelivery() ? mConstants.getOrderTimeIntervalDelivery() : mConstants.getOrderTimeIntervalPickup();
        return minutes * 60 * 1000;
    }

    private long getStartWorkDate() {
        Integer[] begin = getWorkingHoursForToday().getBeginHourAndMinute();
        return TimeParser.getCurrentTimeStamp(begin[0] + ":" + begin[1]);
    }

    /**
     * An end earlier than the start moves to the next day, so 10:00–02:00 ends at 02:00 tomorrow.
     */
    private long getEndWorkDate() {
        Integer[] end = orderingActivity.isDelivery()
                ? getWorkingHoursForToday().getDeliveryEndHourAndMinute()
                : getWorkingHoursForToday().getEndHourAndMinute();

        long startTime = getStartWorkDate();
        long endTime = TimeParser.getCurrentTimeStamp(end[0] + ":" + end[1]);

        return endTime < startTime ? endTime + 86400000L : endTime;
    }

    /**
     * Earliest orderable time, taken from the first picker period that still ends after now plus
     * the interval. For the first period that is its start if now is at least one interval before
     * it, otherwise now plus the interval. A later period that continues the previous one gives
     * now plus the interval, and any other gives its own start. Returns 0 when no period
     * qualifies.
     */
    public long getAvailableOrderTime() {
        long interval = getOrderTimeInterval();
        List<TimePickerPopupWindow.Period> periods = getWorkingHoursForTimePicker();
        long now = new Date().getTime();

        for (int i = 0; i < periods.size(); i++) {
            TimePickerPopupWindow.Period period = periods.get(i);
            if (period.getEnd() == null || period.getStart() == null)
                continue;

            long earliestTime = now + interval;
            if (earliestTime < period.getEnd()) {
                if (i == 0)
                    return now <= period.getStart() - interval ? period.getStart() : earliestTime;

                if (period.getStart().equals(periods.get(i - 1).getEnd()))
                    return earliestTime;

                return period.getStart();
            }
        }

        return 0;
    }

    /**
     * Periods for the time picker. Touching periods are merged, so 10:00–14:00 and 14:00–22:00
     * become 10:00–22:00, and periods ending before now plus the interval are dropped. Each start
     * moves to the later of start plus interval and now plus interval, so at 09:00 with a 60
     * minute interval, 10:00–22:00 becomes 11:00–22:00.
     */
    public List<TimePickerPopupWindow.Period> getWorkingHoursForTimePicker() {
        List<TimePickerPopupWindow.Period> periods = getPeriods();
        List<TimePickerPopupWindow.Period> merged = new ArrayList<>();
        List<TimePickerPopupWindow.Period> result = new ArrayList<>();
        long interval = getOrderTimeInterval();
        long earliestTime = new Date().getTime() + interval;

        // join periods that follow each other without a gap
        for (TimePickerPopupWindow.Period period : periods) {
            if (period.getStart() == null || period.getEnd() == null)
                continue;

            if (!merged.isEmpty()) {
                TimePickerPopupWindow.Period last = merged.get(merged.size() - 1);
                if (last.getEnd().equals(period.getStart())) {
                    // Only the copy in merged is extended; the periods from getPeriods stay
                    // unchanged.
                    last.setData(last.getStart(), period.getEnd());
                    continue;
                }
            }

            merged.add(new TimePickerPopupWindow.Period(period.getStart(), period.getEnd()));
        }

        for (TimePickerPopupWindow.Period period : merged) {
            if (earliestTime <= period.getEnd()) {
                long start = Math.max(period.getStart() + interval, earliestTime);
                result.add(new TimePickerPopupWindow.Period(start, period.getEnd()));
            }
        }

        return result;
    }

    /**
     * Builds the raw periods: yesterday at offset -1, so overnight hours still count, unless today
     * is blocked; then today and each allowed future day. A blocked today is an empty period. With
     * 2 future days on a Wednesday the list is Tuesday -1, Wednesday 0, Thursday 1, Friday 2.
     */
    private List<TimePickerPopupWindow.Period> getPeriods() {
        List<TimePickerPopupWindow.Period> periods = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();

        // days are numbered from Monday (1) to Sunday (7)
        int day = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : calendar.get(Calendar.DAY_OF_WEEK) - 1;

        if (!mConstants.getBlockCurrentDayOrder()) {
            int previousDay = day - 1;
            periods.add(convertWorkingHoursToPeriod(getWorkingHours(previousDay < 1 ? 7 : previousDay), -1));
        }

        for (int i = 0; i <= mConstants.getOrderForFutureDaysAllowed(); i++) {
            if (mConstants.getBlockCurrentDayOrder() && i == 0)
                periods.add(new TimePickerPopupWindow.Period());
            else
                periods.add(convertWorkingHoursToPeriod(getWorkingHours(day), i));

            // Day numbers wrap from 7 back to 1.
            if (++day > 7)
                day = 1;
        }

        return periods;
    }

    /**
     * Closed days give an empty period. Otherwise begin and end are converted by TimeParser and
     * shifted by dayOffset whole days, and an end before the start moves one day forward:
     * 18:00–03:00 ends 86,400,000 ms after 03:00 of the same day. Which end hour is used depends
     * on delivery mode.
     */
    private TimePickerPopupWindow.Period convertWorkingHoursToPeriod(WorkingHours workingHours, int dayOffset) {
        if ("00:00".equals(workingHours.getEnd()) && "00:00".equals(workingHours.getBegin()))
            return new TimePickerPopupWindow.Period();

        Integer[] begin = workingHours.getBeginHourAndMinute();
        Integer[] end = isDelivery() ? workingHours.getDeliveryEndHourAndMinute() : workingHours.getEndHourAndMinute();

        long beginTime = TimeParser.getCurrentTimeStamp(begin[0] + ":" + begin[1]);
        long endTime = TimeParser.getCurrentTimeStamp(end[0] + ":" + end[1]);

        long offset = dayOffset * 86400000L;
        long start = beginTime + offset;
        long finish = endTime + offset;

        return new TimePickerPopupWindow.Period(start, start > finish ? finish + 86400000L : finish);
    }

    /**
     * Converts Calendar's Sunday-first numbering to the Monday-first 1–7 scheme used by
     * getWorkingHours.
     */
    public WorkingHours getWorkingHoursForToday() {
        Calendar calendar = Calendar.getInstance();
        return getWorkingHours(calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY ? calendar.get(Calendar.DAY_OF_WEEK) - 1 : 7);
    }

    /**
     * An exact day entry wins, then an entry for day 0, then the first entry in the list; an empty
     * list gives a default WorkingHours.
     */
    private WorkingHours getWorkingHours(int dayNumber) {
        List<WorkingHours> workingHoursList = getWorkingHoursList(dayNumber);
        if (workingHoursList.isEmpty())
            return new WorkingHours();

        // day number 0 means hours for every day
        WorkingHours defaultHours = Observable.fromIterable(workingHoursList)
                .filter(workingHours -> workingHours.getDayNumber() == 0)
                .blockingFirst(workingHoursList.get(0));

        return Observable.fromIterable(workingHoursList)
                .filter(workingHours -> workingHours.getDayNumber() == dayNumber)
                .blockingFirst(defaultHours);
    }

    /**
     * Passes the selected point's terminal id, or null when no point is selected, to
     * WorkingHoursHelper.
     */
    private List<WorkingHours> getWorkingHoursList(int dayNumber) {
        return WorkingHoursHelper.getWorkingHoursList(dayNumber, mConstants, isDelivery(),
                getDeliveryId() != null ? getDeliveryId().getTerminalID() : null);
    }


    /**
     * Readable order comment made of comma-separated parts in a fixed order, ending with a period:
     * payment, delivery zone, address, time, user comment, sticks, bonuses, gift and award usage.
     * A winning gift of a type other than 1, 2 or 3 throws IllegalArgumentException.
     */
    protected String createComment(String paymentMethod, String payStatus) {
        String bonuses = TextHelper.getInstance().formatDoubleToPriceString(getAvailableBonuses());
        Address address = orderingActivity.getAddress();
        // The city is included only when more than one city is available; empty entrance, floor
        // and apartment values are omitted.
        String userAddressMessage = orderingActivity.isDelivery()
                ? getString(R.string.address) + " "
                + (mConstants.getCitiesAvailable().size() > 1 ? getString(R.string.city_short)
                + " " + address.getCity() + ", " : "")
                + getString(R.string.street_short) + " " + address.getStreet() + ", " + getString(R.string.house_short)
                + " " + address.getHome()
                + (TextUtils.isEmpty(address.getEntrance()) ? "" : ", " + getString(R.string.entrance_short) + " " + address.getEntrance())
                + (TextUtils.isEmpty(address.getFloor()) ? "" : ", " + getString(R.string.floor_short) + " " + address.getFloor())
                + (TextUtils.isEmpty(address.getApartment()) ? "" : ", " + getString(R.string.apartment_short) + " " + address.getApartment()) : "";

        String giftMessage = "";
        Gift gift = mConstants.getFirstOrderGift() != null ? mConstants.getFirstOrderGift() : mConstants.getPromoCodeGift();
        boolean isGift = isGiftDiscountMax() || (gift != null && gift.getType() == 1);

        if (isGift) {
            if (mConstants.getFirstOrderGift() != null) {
                gift = mConstants.getFirstOrderGift();
                giftMessage = getString(R.string.first_order);
            } else if (mConstants.getPromoCodeGift() != null) {
                gift = mConstants.getPromoCodeGift();
                giftMessage = getString(R.string.promo_code).toUpperCase() + " - " + gift.getId();
            }

            if (gift != null) {
                if (gift.getType() == 1) {
                    for (Product p : getPurchases()) {
                        if (gift.getParameter().equals(p.getId())) {
                            giftMessage += " (" + p.getName() + ")";
                            break;
                        }
                    }
                } else if (gift.getType() == 2) {
                    giftMessage += " (" + gift.getParameter() + "%)";
                } else if (gift.getType() == 3) {
                    giftMessage += " (" + gift.getParameter() + " " + getString(R.string.currency) + ")";
                } else {
                    throw new IllegalArgumentException();
                }
            }
        }

        DeliveryId deliveryId = getDeliveryId();
        String phone = TextHelper.formatPhoneNumber(preferencesManager.getUserNumber());

        StringBuilder comment = new StringBuilder();

        String android = "Android v.1.1";

        // The phone goes into the comment only for the SMART_TOUCH server type.
        String phoneMessagePart = mConstants.getServerType() == ServerTypes.SMART_TOUCH ? ", " + getString(R.string.the_phone) + " " + phone : "";
        String addPointToCommentPart = mConstants.getAddPointToComment() && deliveryId != null ? ", " + getString(R.string.the_point_place) + " " + deliveryId.getNamePoint() : "";
        String notCallCheckPart = orderingActivity.isNotCallCheck() ? ", " + orderingActivity.getString(R.string.not_call_me) : "";
        // A zone whose name is the text null is left out.
        String deliveryZonePart = isDelivery() && mSelectedDeliveryZone != null && !mSelectedDeliveryZone.getName().equals("null") ?
                ", " + orderingActivity.getString(R.string.delivery_zone) + ": " + mSelectedDeliveryZone.getName()
                :
                "";

        android += phoneMessagePart;
        android += addPointToCommentPart;
        android += notCallCheckPart;
        android += ", " + orderingActivity.getString(R.string.the_payment) + " " + paymentMethod + (TextUtils.isEmpty(payStatus) ? "" : " (" + payStatus + ")");
        android += deliveryZonePart;
        android += TextUtils.isEmpty(userAddressMessage) ? "" : (", " + userAddressMessage);
        android += ", " + getString(R.string.the_time) + " " + TimeParser.getDateWithDays(orderingActivity.getOrderTime());
        android += TextUtils.isEmpty(orderingActivity.getUserComment()) ? "" : (", " + getString(R.string.the_comment) + " " + orderingActivity.getUserComment());
        android += mConstants.isDontNeedSticks() ? "" : ", " + getString(R.string.count_sticks) + " " + orderingActivity.getCountStick();
        android += mConstants.isTrainingSticks() ? ", " + getString(R.string.number_of_training) + " " + orderingActivity.getTrainingStickCount() : "";
        android += orderingActivity.isCheckBonuses() ? (", " + getString(R.string.order_write_off) + " " + bonuses + " " + getString(R.string.order_bonuses_short)) : "";
        android += (TextUtils.isEmpty(giftMessage) ? "" : (", " + giftMessage));
        android += createAwardsUsageInfo();
        android += ".";

        comment.append(android);

        return comment.toString();
    }

    /**
     * Lists each product paid with awards, with its amount times its award cost, so 2 items
     * costing 3 each show 6. Returns an empty string when there are none.
     */
    private String createAwardsUsageInfo() {
        String points = getString(R.string.comment_awards);
        StringBuilder info = new StringBuilder();

        List<Product> purchases = getPurchases();

        for(int i = 0; i<purchases.size(); i++){
            Product product = purchases.get(i);
            if(product.getNeedAwards()) {
                info.append(info.toString().isEmpty() ? "" : ", ");
                info.append(product.getName()).append(" - ").append(product.getAmount() * product.getNeedAwardsCount()).append(" ").append(points);
            }
        }

        String result = info.toString();

        return result.isEmpty() ? "" : (", " + getString(R.string.award_comment) + " (" + result + ")");
    }

    private String createComment(PaymentMethods paymentMethod, String payStatus) {
        return createComment(convertPaymentMethodToString(paymentMethod), payStatus);
    }

    /**
     * Notification text with bold HTML labels: place, user, pickup point or delivery address,
     * time, payment, phone, product lines (award items marked with a medal), the full comment and
     * the final sum. The sum uses the view's payment method, not the string passed in.
     */
    protected String createInfoMessage(String paymentMethod, String payStatus) {
        StringBuilder productMessage = new StringBuilder();
        for (Product product : getPurchases()) {
            productMessage.append("\n  * ");
            productMessage.append(TextHelper.getInstance().createFullNameForProduct(orderingActivity, product));
            productMessage.append(" шт: ");
            productMessage.append(product.getAmount());
            productMessage.append("; ");
            if (product.getNeedAwards()) {
                productMessage.append("🏅");
            }
        }
        Address address = orderingActivity.getAddress();
        String street = address.getStreet();
        String home = address.getHome();
        String userDate = TimeParser.getDateWithDays(orderingActivity.getOrderTime());
        DeliveryId deliveryId = getDeliveryId();
        double sum = getFinalSunForPaymentMethod(orderingActivity.getPaymentMethod());
        String finalSum = TextHelper.getInstance().formatDoubleToPriceString(sum);
        String comment = createComment(paymentMethod, payStatus);
        String phone = TextHelper.formatPhoneNumber(preferencesManager.getUserNumber());
        StringBuilder message = new StringBuilder();
        message.append("<b>")
                .append(getString(R.string.the_place))
                .append("</b> ")
                .append(getString(R.string.app_name))
                .append("\n<b>")
                .append(getString(R.string.user_name)).append("</b> ")
                .append(preferencesManager.getUserName())
                .append(" \n");
        // With a point selected, the point name is shown instead of the address, even for
        // deliveries.
        if (deliveryId != null) {
            message.append("<b>").append(getString(R.string.the_point_place)).append("</b> ")
                    .append(deliveryId.getNamePoint())
                    .append(" \n");
        } else {
            message.append("<b>").append(getString(R.string.the_delivery)).append("</b> ")
                    .append(mConstants.getCitiesAvailable().size() > 1 ? (preferencesManager.getUserCityName() + ", ") : "")
                    .append(getString(R.string.street)).append(" ").append(street)
                    .append(TextUtils.isEmpty(home) ? "" : (", " + orderingActivity.getString(R.string.house) + " " + home))
                    .append("\n");
        }
        message.append("<b>").append(getString(R.string.the_time)).append("</b> ")
                .append(userDate)
                .append(" \n");
        message.append("<b>").append(getString(R.string.the_payment)).append("</b> ")
                .append(paymentMethod)
                .append(payStatus.isEmpty() ? "" : (" (" + payStatus + ")"))
                .append("\n<b>")
                .append(getString(R.string.the_phone)).append("</b> ")
                .append(phone)
                .append(" \n<b>")
                .append(getString(R.string.the_product)).append("</b> ")
                .append(productMessage)
                .append("\n<b>")
                .append(getString(R.string.the_comment)).append("</b> ")
                .append(comment)
                .append("\n<b>")
                .append(getString(R.string.the_summa)).append("</b> ")
                .append(finalSum);
        return message.toString();
    }

    /**
     * Needs the view; string lookups fail before setView.
     */
    protected String getString(@StringRes int resId) {
        return orderingActivity.getString(resId);
    }

    private void logECommercePurchase(PostOrderResponse orderResponse) {
        Analytic.INSTANCE.logECommercePurchase(orderResponse.getOrderId(), getPurchases(), getFinalSunForPaymentMethod(orderingActivity.getPaymentMethod()), getString(R.string.currency_code));
    }

    /**
     * Sends a transaction hit, then one item hit per product, to a new tracker for the configured
     * analytics id. Campaign source and medium come from the product list singleton and default to
     * app and none. Quantities are truncated to whole numbers.
     */
    private void sendToGoogleAnalytics(String orderId, double sum, List<Product> products) {
        Tracker tracker = GoogleAnalytics.getInstance(orderingActivity)
                .newTracker(mConstants.getAnalyticsId());
        String url = "http://examplepetstore.com/index.html?utm_source=" + (ProductListSingleton.getInstance().getChanel() != null ? ProductListSingleton.getInstance().getChanel() : "app")
                + "&utm_medium=" + (ProductListSingleton.getInstance().getMedium() != null ? ProductListSingleton.getInstance().getMedium() : "none");
        // Transaction.
        HitBuilders.TransactionBuilder b = new HitBuilders.TransactionBuilder()
                .setTransactionId(orderId)
                .setAffiliation("app")
                .setCampaignParamsFromUrl(url)
                .setRevenue(sum)
                .setTax(0)
                .setShipping(0)
                .setCurrencyCode(getString(R.string.currency_code));

        tracker.send(b.build());

        // Items.
        Observable.fromIterable(products)
                .forEach(product -> {
                    double d = product.getAmount();

                    tracker.send(new HitBuilders.ItemBuilder()
                            .setTransactionId(orderId)
                            .setName(product.getIdProduct())
                            .setSku(product.getIdProduct())
                            .setCategory(null)
                            .setPrice(product.getPrice())
                            .setQuantity((long) d)
                            .setCurrencyCode(getString(R.string.currency_code))
                            .build());

                }).dispose();
    }


    /**
     * Localized label for the payment method; methods not listed give an empty string.
     */
    private String convertPaymentMethodToString(PaymentMethods paymentMethod) {
        String result = "";

        switch (paymentMethod) {
            case CASH:
                result = getString(R.string.in_cash);
                break;
            case CASH_OR_CARD:
                result = getString(R.string.cash_or_card_only);
                break;
            case CARD:
                result = getString(R.string.card_only);
                break;
            case CARD_FOR_COURIER:
                result = getString(R.string.card_courier);
                break;
            case CARD_AT_POINT:
                result = getString(R.string.payment_card_at_pickup_point);
                break;
        }

        return result;
    }

    /**
     * A point id saved in preferences is looked up among the configured points first; when it is
     * missing or unmatched, the view's selection is used.
     */
    protected DeliveryId getDeliveryId() {
        String terminalId = preferencesManager.getPointStoreId();

        if (terminalId != null) {
            for (DeliveryId id : mConstants.getPointsStore()) {
                if (id.getTerminalID().equals(terminalId))
                    return id;
            }
        }

        return orderingActivity.getDeliveryId();
    }

    /**
     * City terminal with the same id as the selected point, or null.
     */
    @Nullable
    protected DeliveryTerminal getDeliveryTerminal(){
        DeliveryId terminal = getDeliveryId();

        if(terminal!=null){
            for (DeliveryTerminal deliveryTerminal : mConstants.getCity().getDeliveryTerminals()){
                if(terminal.getTerminalID().equals(deliveryTerminal.getId()))
                    return deliveryTerminal;
            }
        }

        return null;
    }

    protected boolean isDelivery() {
        return orderingActivity.isDelivery();
    }

    private void setDelivery(boolean delivery) {
        orderingActivity.setDelivery(delivery);
    }

    /**
     * Requires strictly greater than both, so on a tie the category or order-type discount stays
     * in charge and no gift is recorded.
     */
    private boolean isGiftDiscountMax() {
        double giftSum = getGiftDiscountForProducts();
        double categorySum = getCategoryDiscountForProducts();
        double orderTypeSum = getOrderTypeDiscountForProducts();

        return (giftSum > categorySum && giftSum > orderTypeSum);
    }

    //endregion Private methods
    //region Open inner class
    public static class WorkingHoursHelper{
        /**
         * Chooses the working hours for a day. Without terminal-specific hours the global list is
         * used. With terminal hours but no selected terminal, the hours of all active terminals
         * merge into one entry from the earliest start to the latest end. A selected terminal uses
         * its own list, falling back to the global list when it has none or is not found.
         */
        public static List<WorkingHours> getWorkingHoursList(int dayNumber, @NonNull Constants constants, boolean isDelivery, @Nullable String selectedTerminalId){
            List<WorkingHours> workingHoursList = null;

            // True when at least one point has its own hours; firstOrError fails when none does,
            // and that error becomes false.
            boolean hasTerminalWorkingHours = Observable.fromIterable(constants.getPointStoreList())
                    .filter(deliveryTerminal -> deliveryTerminal.getWorkingHours()!=null)
                    .map(deliveryTerminal -> true)
                    .firstOrError()
                    .onErrorReturn(throwable -> false)
                    .blockingGet();

            if(!hasTerminalWorkingHours || selectedTerminalId == null){
                long[] min = {Long.MAX_VALUE};
                long[] maxEnd = {0};
                long[] maxDeliveryEnd = {0};
                boolean[] hasWorkingHours = {false};
                if(hasTerminalWorkingHours){
                    // combine the hours of all active terminals into one range
                    Observable.fromIterable(constants.getPointStoreList())
                            .filter(deliveryTerminal -> deliveryTerminal.getActive()!=null && deliveryTerminal.getActive())
                            .flatMap(deliveryTerminal -> {
                                // A terminal without its own hours contributes the global list.
                                // The flag array is shared across terminals, but the source is
                                // synchronous, so each terminal's inner stream is drained before
                                // the next terminal overwrites the flag.
                                if(deliveryTerminal.getWorkingHours()==null){
                                    hasWorkingHours[0] = false;
                                    return Observable.fromIterable(constants.getWorkingHours());
                                }

                                // Records whether this terminal has an entry for the requested
                                // day. The filters below drop entries with both times at 00:00,
                                // then keep only that day's entries, or, when there are none,
                                // entries numbered outside 1–7 such as day 0.
                                hasWorkingHours[0] = Observable.fromIterable(deliveryTerminal.getWorkingHours())
                                        .filter(workingHours -> workingHours.getDayNumber() == dayNumber)
                                        .map(workingHours -> true)
                                        .firstOrError()
                                        .onErrorReturn(throwable -> false)
                                        .blockingGet();

                                return Observable.fromIterable(deliveryTerminal.getWorkingHours());
                            })

                            .filter(workingHours -> !"00:00".equals(workingHours.getBegin()) || !"00:00".equals(workingHours.getEnd()))
                            .filter(workingHours -> hasWorkingHours[0] ? dayNumber == workingHours.getDayNumber() : workingHours.getDayNumber() < 1 || workingHours.getDayNumber() > 7)
                            .doOnNext(workingHours -> {
                                String start = workingHours.getBegin();
                                String end = workingHours.getEnd();
                                String deliveryEnd = TextUtils.isEmpty(workingHours.getDeliveryEnd()) ? workingHours.getEnd() : workingHours.getDeliveryEnd();

                                // Pads single-digit hours before parsing, so 9:00 becomes 09:00.
                                start = start.length() < 5 ? "0" + start : start;
                                end = end.length() < 5 ? "0" + end : end;
                                deliveryEnd = deliveryEnd.length() < 5 ? "0" + deliveryEnd : deliveryEnd;

                                long startTime = TimeParser.getCurrentTimeStamp(start);
                                long endTime = TimeParser.getCurrentTimeStamp(end);
                                long deliveryEndTime = TimeParser.getCurrentTimeStamp(deliveryEnd);

                                // Overnight ends move to the next day so the maximum comparison
                                // works.
                                endTime = (endTime < startTime ? endTime + 86400000 : endTime);
                                deliveryEndTime = (deliveryEndTime < startTime ? deliveryEndTime + 86400000 : deliveryEndTime);

                                if (startTime < min[0])
                                    min[0] = startTime;

                                // The maximum is chosen by delivery end for deliveries and by end
                                // otherwise; both values are taken from the same entry.
                                if ((isDelivery ? maxDeliveryEnd[0] : maxEnd[0]) < (isDelivery ? deliveryEndTime : endTime)) {
                                    maxEnd[0] = endTime;
                                    maxDeliveryEnd[0] = deliveryEndTime;
                                }
                            })
                            .subscribe();

                    // Formats in the default time zone.
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");

                    WorkingHours workingHours = new WorkingHours();
                    workingHours.setEnd(format.format(maxEnd[0]));
                    workingHours.setBegin(format.format(min[0]));
                    workingHours.setDeliveryEnd(format.format(maxDeliveryEnd[0]));

                    // A midnight end after the start is written as 24:00 so it is not mistaken for
                    // the 00:00 closed marker; 10:00 to midnight gives 10:00–24:00.
                    if (maxEnd[0] > min[0] && "00:00".equals(workingHours.getEnd()))
                        workingHours.setEnd("24:00");
                    if (maxDeliveryEnd[0] > min[0] && "00:00".equals(workingHours.getDeliveryEnd()))
                        workingHours.setDeliveryEnd("24:00");

                    AppLogger.log(format.format(maxEnd[0]));
                    AppLogger.log(format.format(min[0]));
                    AppLogger.log(format.format(maxDeliveryEnd[0]));

                    // The merged entry is used only if some hours were found; otherwise the global
                    // list is used below.
                    if (maxEnd[0] != 0 || min[0] != Long.MAX_VALUE)
                        workingHoursList = Collections.singletonList(workingHours);
                }
            } else {
                DeliveryTerminal deliveryTerminal = Observable.fromIterable(constants.getPointStoreList())
                        .filter(terminal -> selectedTerminalId.equals(terminal.getId()))
                        .blockingFirst(null);

                if(deliveryTerminal!=null){
                    workingHoursList = deliveryTerminal.getWorkingHours();
                }
            }

            if(hasTerminalWorkingHours){
                if(workingHoursList==null)
                    workingHoursList = constants.getWorkingHours();
            }
            else
            {
                workingHoursList = constants.getWorkingHours();
            }

            return workingHoursList;
        }
    }
    //endregion Open inner class

    protected Flowable<?> createReserveSendOrder(String infoMessage) {
        String email = getEmailForReserveSendOrder();
        TelegramSettings telegramSettings = getTelegramSettingsForReserveSendOrder();

        List<Flowable<?>> list = new ArrayList<>();

        if(telegramSettings!=null && telegramSettings.getId()!=null && telegramSettings.getToken()!=null && mConstants.isSendTelegramMessage()) {
            list.add(mApiPosterObservers
                    .sendOrderTelegram(
                            infoMessage,
                            telegramSettings.getId(),
                            telegramSettings.getToken()
                    )
                    .toFlowable()
            );
        }

        if (mConstants.isSendOrdersToMail() && !email.isEmpty()) {
            list.add(mIThinkersAPI.sendOrderEmail(infoMessage, email).toFlowable());
        }

        return list.isEmpty() ? Flowable.error(new PostReserveOrderException()) : Flowable.mergeDelayError(list);
    }

    /**
     * Terminal settings are used only when both id and token are set; otherwise the global
     * settings apply.
     */
    protected TelegramSettings getTelegramSettingsForReserveSendOrder(){
        DeliveryTerminal deliveryTerminal = getDeliveryTerminal();

        if( deliveryTerminal !=null &&
                deliveryTerminal.getTelegramSettings()!=null &&
                !TextUtils.isEmpty(deliveryTerminal.getTelegramSettings().getId()) &&
                !TextUtils.isEmpty(deliveryTerminal.getTelegramSettings().getToken())){

            return deliveryTerminal.getTelegramSettings();

        }
        return mConstants.getTelegramSettings();

    }

    /**
     * Terminal address when set, otherwise the global one.
     */
    protected String getEmailForReserveSendOrder(){
        DeliveryTerminal deliveryTerminal = getDeliveryTerminal();

        if(deliveryTerminal !=null && !TextUtils.isEmpty(deliveryTerminal.getSendOrderEmail())){
            return deliveryTerminal.getSendOrderEmail();
        }

        return mConstants.getSendOrderEmail();
    }


    protected Single<PostOrderResponse> createPostOrderSingle(PostOrderData order, String infoMessage) {
        // Reserve-server mode: the order goes to the reserve server with the encoded info message,
        // and its status flag becomes the response status. Errors or a missing flag give false,
        // which the caller reports as a server error. The order id is the current time in
        // milliseconds.
        if(mConstants.getApp().getUseServerForSendOrders()){
            return mIThinkersAPI.newOrder(new IThinkersOrder("orderId", "com.example.shop", "new", infoMessage.replace("'", "`")
                    .replace("\n", "%0A"), getTelegramSettingsForReserveSendOrder(), getEmailForReserveSendOrder(),
                    mDataRepository.createOrderForReserveServer(order)))
                    .subscribeOn(Schedulers.io())
                    .map(stringBooleanMap -> stringBooleanMap.containsKey("status") ? stringBooleanMap.get("status") : Boolean.valueOf(false))
                    .onErrorReturn(throwable -> false)
                    .map(aBoolean -> {
                        PostOrderResponse response = new PostOrderResponse();
                        response.setSum(order.getMoney());
                        response.setStatus(aBoolean);
                        response.setOrderId("" + System.currentTimeMillis());
                        return response;
                    });
        }
        else {
            // Main backend: after a successful post the notifications are sent, and their failure
            // is logged without failing the order.
            return mDataRepository
                    .postOrder(order)
                    .subscribeOn(Schedulers.io())
                    .flatMap(response ->
                            createReserveSendOrder(infoMessage)
                                    .subscribeOn(Schedulers.io())
                                    .toList()
                                    .map(list -> response)
                                    .onErrorReturn(e -> {
                                        AppLogger.e(e);
                                        AppLogger.toCrashlytics(e);
                                        return response;
                                    })
                    );
        }
    }

    /**
     * Posts the order and finishes the flow. If posting fails, a notification goes to the reserve
     * channels instead, headed by the server-down text and carrying the HTTP error body when
     * available. A fresh PostOrderResponse then continues the chain. The awards step runs next,
     * and the response status decides between success and the server error.
     */
    protected void postOrder(PostOrderData order, PaymentMethods paymentMethods, String payStatus) {
        orderingActivity.showProgress();
        String infoMessage = createInfoMessage(convertPaymentMethodToString(paymentMethods), payStatus);

        String serverIsNotWorking = orderingActivity.getString(R.string.fragment_ordering_server_nor_working_text, mConstants.getServerType().toString());

        mDisposable.add(
                createPostOrderSingle(order, infoMessage)
                        .onErrorResumeNext(throwable -> {
                            AppLogger.e(throwable);
                            AppLogger.toCrashlytics("Error posting order", throwable);

                            String errorMessage = "<b>" + serverIsNotWorking + "</b>\n\n"
                                    + infoMessage;

                            if(throwable instanceof HttpException){
                                // For a response with no error body the string call throws
                                // NullPointerException, and the message is sent without the error
                                // part.
                                try {
                                    errorMessage += "\n<b>" + getString(R.string.error) + ":</b> " + ((HttpException) throwable).response().errorBody().string();
                                }catch (NullPointerException e){

                                }
                            }

                            return createReserveSendOrder(errorMessage)
                                    .subscribeOn(Schedulers.io())
                                    .toList()
                                    .map(list -> {
                                        return new PostOrderResponse();
                                    });
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(postOrderResponse -> {
                            // Deducts the awards spent on this order when award info is loaded.
                            // The balance drops by the total, and per-entry counts are consumed in
                            // list order: with 5 used and counts [3, 4] the result is [0, 2]. Once
                            // the remainder reaches zero or below, later counts stay as they are.
                            UserAwardsInfo info = mConstants.getUserAwardsInfo();
                            if (info != null) {
                                int usedAwardsCount = 0;
                                for (Product p : order.getProducts())
                                    usedAwardsCount += p.getNeedAwardsCountForQuantity();

                                ArrayList<UserAwardInfo> userAwardInfoList = new ArrayList<>();

                                int userAwardsBalance = mConstants.getAwardsBalance() - usedAwardsCount;

                                int remainingAwardsCount = usedAwardsCount;
                                for (UserAwardInfo userAwardInfo : info.getCounts()) {
                                    userAwardInfoList.add(new UserAwardInfo(
                                                    userAwardInfo.getId(),
                                                    userAwardInfo.getType(),
                                                    remainingAwardsCount > 0 ? Math.max(userAwardInfo.getCount() - remainingAwardsCount, 0) : userAwardInfo.getCount(),
                                                    userAwardInfo.getLastUsedOrderDate()
                                            )
                                    );

                                    remainingAwardsCount -= userAwardInfo.getCount();
                                }

                                UserAwardsInfo newInfo = new UserAwardsInfo(userAwardsBalance, userAwardInfoList);

                                // The award update runs only when awards were spent, and its
                                // failure does not fail the order.
                                return usedAwardsCount == 0 ?
                                        Single.just(postOrderResponse)
                                        :
                                        mAwardsApi
                                                .setUserAwardsInfo(order.getUser().getPhone(), newInfo)
                                                .map(__ -> postOrderResponse)
                                                .doOnError(throwable -> AppLogger.toCrashlytics("Error update balance"))
                                                .onErrorReturn(throwable -> postOrderResponse);
                            } else {
                                return Single.just(postOrderResponse);
                            }
                        })
                        .subscribe(postOrderResponse -> {
                            orderingActivity.hideProgress();
                            if (postOrderResponse.getStatus()) {
                                handleServerResponse(postOrderResponse, order);
                            } else {
                                orderingActivity.errorServer();
                            }
                        }, throwable -> {
                            orderingActivity.hideProgress();
                            orderingActivity.errorServer();
                            AppLogger.e(throwable);
                            AppLogger.toCrashlytics("Error posting order", throwable);
                        })
        );
    }

    /**
     * On success it logs analytics and clears the basket and product list state. It also stores
     * the order id, the delivery flag and the address or point name for the success screen before
     * opening it.
     */
    protected void handleServerResponse(PostOrderResponse postOrderResponse, PostOrderData order) {
        if (postOrderResponse.getStatus()) {
            if (mConstants.isSaveStatisticToGAI() && postOrderResponse.getOrderId() != null) {
                sendToGoogleAnalytics(postOrderResponse.getOrderId(), postOrderResponse.getSum(), order.getProducts());
            }
            logECommercePurchase(postOrderResponse);
            mBasket.removeAllPurchases();
            removeAllPurchases();
            ProductListSingleton.getInstance().setProductList(null);
            ProductListSingleton.getInstance().setRate(false);
            SingletonSuccessOrder.getInstance().setDelivery(order.isDelivery());
            SingletonSuccessOrder.getInstance().setOrderId(postOrderResponse.getOrderId());

            Address address = order.getAddress();
            if (order.isDelivery() && address != null) {
                // Street and house, followed by the entrance, floor and apartment when they are
                // not empty.
                String fullAddress = address.getStreet()
                        + " "
                        + address.getHome()
                        + (TextUtils.isEmpty(address.getEntrance()) ? "" : (", " + getString(R.string.entrance_short) + " " + address.getEntrance()))
                        + (TextUtils.isEmpty(address.getFloor()) ? "" : (", " + getString(R.string.floor_short) + " " + address.getFloor()))
                        + (TextUtils.isEmpty(address.getApartment()) ? "" : (", " + getString(R.string.apartment_short) + " " + address.getApartment()));
                SingletonSuccessOrder.getInstance().setAddress(fullAddress);
            } else if(order.getDeliveryId() != null) {
                SingletonSuccessOrder.getInstance().setAddress(order.getDeliveryId().getNamePoint());
            }

            orderingActivity.successOrder();
        } else {
            orderingActivity.errorServer();
        }
    }

    /**
     * Offers the new-user gift when the feature is enabled, the gift product exists and is not
     * already in the basket, and the user has no orders. A failed order lookup also shows the
     * gift, unless it was an UnsupportedOperationException.
     */
    private void checkIsNewUser() {
        Product product = mProductListSingleton.getGiftProduct();
        if (mConstants.isGiftForNewUser() && product != null && mBasket.findSameProduct(product) == null) {
            mDisposable.add(mDataRepository.getMyOrders(preferencesManager.getUserNumber())
                    .subscribe(posterOrders -> {
                        if (posterOrders.size() == 0) {
                            orderingActivity.showGift(product);
                        }
                    }, throwable -> {
                        AppLogger.e(throwable);
                        if (!(throwable instanceof UnsupportedOperationException)) {
                            orderingActivity.showGift(product);
                        }
                    }));
        }
    }


}
