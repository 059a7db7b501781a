/*
 * Runs the checkout screen where a customer finishes a basket order, either for delivery to an
 * address or for pickup at a point. setupUi builds the form from the config in Constants. The form
 * covers address, saved-address chips, time, sticks, bonus write-off and points. The presenter
 * validates the form, works out sums and calls back into the public show/set methods. Sending goes
 * through sendServerOrder's payment sheet or through a provider flow: LiqPay, Fondy, WayForPay in
 * a web view, Yandex checkout, Velvetec, UniPay or Viva Wallet. Provider results come back through
 * onActivityResult and EventBus events and are handed to the presenter. generateComments rebuilds
 * the shared mResponsePostOrder and must run before that object is posted or given a payment;
 * isDelivery and mTimestampSushiMaster are read by most paths.
 */
package com.galmevio.shifu.view.activity.impl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.cloudipsp.android.Currency;
import com.github.salomonbrys.kodein.TypesKt;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.BasketPushSingleton;
import com.galmevio.shifu.Singleton.SingletonSuccessOrder;
import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.CardPaymentSystem;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.CategoryDiscount;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryZone;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.UniPay;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.WayForPay;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.WorkingHours;
import com.galmevio.shifu.data.net.api.posterAPI.responses.InvolvedProduct;
import com.galmevio.shifu.data.net.api.posterAPI.responses.Payment;
import com.galmevio.shifu.data.net.api.posterAPI.responses.Product;
import com.galmevio.shifu.data.net.api.posterAPI.responses.Promotion;
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponsePostOrder;
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.firebase.pojo.Office;
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address;
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.DeliveryId;
import com.galmevio.shifu.domain.model.shifu.User;
import com.galmevio.shifu.epayments.unipay.PayUniPayActivity;
import com.galmevio.shifu.epayments.vivawallet.PayVivaWalletActivity;
import com.galmevio.shifu.epayments.wayforpay.WayForPayBody;
import com.galmevio.shifu.epayments.wayforpay.entities.ProductWayForPay;
import com.galmevio.shifu.epayments.wayforpay.googlepay.PayWayForPayGpActivity;
import com.galmevio.shifu.epayments.yandex.PayYandexKassaActivity;
import com.galmevio.shifu.presenter.impl.OrderingActivityPresenter;
import com.galmevio.shifu.view.activity.base.BaseActivity;
import com.galmevio.shifu.view.customView.CustomRangeTimePicker;
import com.galmevio.shifu.view.customView.FlexibleToolbar;
import com.galmevio.shifu.view.customView.TimePickerPopupWindow;
import com.galmevio.shifu.view.customView.TimePickerWithDaysPopupWindow;
import com.galmevio.shifu.view.dialog.CustomAdditionalAlertDialog;
import com.galmevio.shifu.view.dialog.CustomSaveAddressDialog;
import com.galmevio.shifu.view.dialog.GiftProductDialog;
import com.galmevio.shifu.view.dialog.ShowAlert;
import com.galmevio.shifu.view.event_manager.callback.CheckPayment;
import com.galmevio.shifu.view.event_manager.callback.EventBuyFromBasketPush;
import com.galmevio.shifu.view.event_manager.callback.Show3DSecure;
import com.galmevio.shifu.view.event_manager.callback.Streets;
import com.galmevio.shifu.view.utils.AnimationManager;
import com.galmevio.shifu.view.utils.CountSticks;
import com.galmevio.shifu.view.utils.FontManager;
import com.galmevio.shifu.view.utils.GenerateCommentsToIiko;
import com.galmevio.shifu.view.utils.HmacMD5Generator;
import com.galmevio.shifu.view.utils.ResourcesHelper;
import com.galmevio.shifu.view.utils.TextHelper;
import com.galmevio.shifu.view.utils.TimeParser;
import com.galmevio.shifu.view.utils.UnderLineTextView;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.galmevio.shifu.view.utils.constants.PaymentMethods;
import com.galmevio.shifu.view.utils.constants.PaymentTypes;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.velvetec.ecomsdk.VelvetecSDK;
import com.velvetec.ecomsdk.data.Bill;
import com.velvetec.ecomsdk.data.CardPaymentParams;
import com.velvetec.ecomsdk.data.style.AppStyle;
import com.velvetec.ecomsdk.data.style.ButtonStyle;
import com.velvetec.ecomsdk.ui.card.CardPaymentActivity;

import io.github.welvotec.fondy.PayFondyActivity;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.yandex.money.android.sdk.Amount;
import ru.yandex.money.android.sdk.Checkout;
import ru.yandex.money.android.sdk.PaymentMethodType;
import ru.yandex.money.android.sdk.PaymentParameters;
import ru.yandex.money.android.sdk.TestParameters;
import ru.yandex.money.android.sdk.TokenizationResult;

import ua.privatbank.paylibliqpay.ErrorCode;
import ua.privatbank.paylibliqpay.LiqPay;
import ua.privatbank.paylibliqpay.LiqPayCallBack;

/**
 * The activity is its own toolbar observer and its own listener for the bonus checkbox; setupUi
 * hooks up both. It also implements AdapterView item selection, mapped onto the presenter's points
 * list.
 */
@SuppressLint("NonConstantResourceId")
public class OrderingActivity extends BaseActivity implements FlexibleToolbar.OnToolbarEventObserver,
        AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Request codes for startActivityForResult. onActivityResult tells flows apart only by
     * comparing against these, so every code must stay distinct from the private ones below. These
     * three are public but are handled exactly like the private codes.
     */
    public static final int REQUEST_PAY_YANDEX = 55;
    public static final int REQUEST_PAY_LIQPAY = 56;
    public static final int REQUEST_PAY_CLEVER = 57;

    /**
     * Codes for flows that this class starts itself: Fondy card payment, WayForPay with Google
     * Pay, Velvetec card payment, UniPay and Viva Wallet.
     */
    private static final int REQUEST_PAY_FONDY = 50;
    private static final int REQUEST_PAY_WAY_FOR_PAY = 51;
    private static final int REQUEST_PAY_VELVETEC = 52;
    private static final int REQUEST_PAY_UNI_PAY = 53;
    private static final int REQUEST_PAY_VIVA_WALLET = 54;

    /**
     * Codes for the Yandex checkout SDK. yandexTokenization starts tokenization with
     * REQUEST_CODE_TOKENIZE, and isSend opens the 3-D Secure page with REQUEST_CODE_3DS.
     */
    private static final int REQUEST_CODE_3DS = 34;
    private static final int REQUEST_CODE_TOKENIZE = 33;

    /**
     * These dependencies are resolved from the global KodeinX container while the instance is
     * constructed, so they exist before onCreate binds any view.
     */
    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    protected IPreferencesManager mPref = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
    protected FirebaseAnalytics mFirebaseAnalytics = KodeinX.kodein
            .Instance(TypesKt.TT(FirebaseAnalytics.class), null);

    /**
     * Presenter that validates the form and computes every sum shown here. setupUi attaches this
     * view with setView, and onDestroy detaches it with unbindView.
     */
    protected OrderingActivityPresenter mPresenter = KodeinX.kodein
            .Instance(TypesKt.TT(OrderingActivityPresenter.class), null);
    /**
     * Saved addresses behind the chips. Each chip's id equals its index in this list, which is how
     * the chip group's checked id is turned back into an address.
     */
    List<SaveAddressItem> saveAddressItems = new ArrayList<>();

    @BindView(R.id.points)
    MaterialSpinner mPoints;
    @BindView(R.id.t4)
    TextView mText4;
    @BindView(R.id.name)
    TextView mUserName;
    @BindView(R.id.phone)
    TextView mPhoneNumber;
    @BindView(R.id.btnPickup)
    Button mBtnPickup;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.orderComment)
    EditText mComment;
    @BindView(R.id.sticks)
    LinearLayout mSticks;
    @BindView(R.id.t2)
    TextView mText2;
    /**
     * Text of the regular stick counter. A text change fires onStickCountChanged, and
     * getStickCount, generateComments and postOrderToIiko read the number back from this text.
     */
    @BindView(R.id.countStick)
    TextView mCountStick;
    @BindView(R.id.t)
    TextView mText1;
    @BindView(R.id.t3)
    TextView mText3;
    /**
     * Text of the training stick counter, read back by getTrainingStickCount and generateComments.
     */
    @BindView(R.id.countStick1)
    TextView mCountStick1;
    @BindView(R.id.tvWarning)
    TextView mTvWarning;
    @BindView(R.id.street)
    AutoCompleteTextView mStreet;
    @BindView(R.id.totalSum)
    TextView mTotalSum;
    @BindView(R.id.NotCall)
    LinearLayout llNotCAll;
    @BindView(R.id.checkBoxNotCall)
    CheckBox mCheckBoxNotCall;
    /**
     * Write-off-bonus checkbox. onCheckedChanged reacts to it, and isCheckBonuses treats bonuses
     * as applied only when it is checked and the balance is positive.
     */
    @BindView(R.id.removeBonus)
    CheckBox mRemoveBonus;
    /**
     * Web view that hosts the WayForPay page loaded by postWayForPay or loadHtml. It stays hidden
     * until a page loads and is destroyed in onDestroy.
     */
    @BindView(R.id.vw)
    WebView vw;
    @BindView(R.id.houseNumber)
    EditText mHouseNumber;

    @BindView(R.id.linearAddress)
    LinearLayout mLinearAddress;

    @BindView(R.id.linearComments)
    LinearLayout mLinearComments;

    @BindView(R.id.spinnerText)
    TextView mSpinnerText;

    @BindView(R.id.tvPickupDiscount)
    TextView mTvPickupDiscount;
    @BindView(R.id.btnDelivery)
    Button mBtnDelivery;

    @BindView(R.id.tv_bank_commission)
    TextView mTvBankCommission;

    @BindView(R.id.linearHouseNumber)
    LinearLayout mLinearHouseNumber;
    @BindView(R.id.llBonus)
    LinearLayout llBonus;
    /**
     * Optional custom amount of bonuses to write off. An empty field means "as much as allowed";
     * see getBonusesForSum.
     */
    @BindView(R.id.etRemoveCountBonus)
    EditText mEtRemoveCountBonus;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.sticks_container)
    View sticksContainer;
    @BindView(R.id.deliveryTextView)
    TextView deliveryTextView;

    @BindView(R.id.linearAdditionalFields)
    LinearLayout mLinearAdditionalFields;
    @BindView(R.id.tvAdditionalFields)
    UnderLineTextView mTvAdditionalFields;
    @BindView(R.id.t8)
    TextView mText8;
    @BindView(R.id.t9)
    TextView t9;
    @BindView(R.id.trainingSticks)
    LinearLayout trainingSticks;
    @BindView(R.id.llSticks)
    LinearLayout llSticks;
    @BindView(R.id.tvCountStick1)
    TextView mTvCountStick1;
    @BindView(R.id.tvCountStick)
    TextView mTvCountStick;

    @BindView(R.id.llSpinnerPoint)
    LinearLayout llSpinnerPoint;

    @BindView(R.id.container_delivery_zones)
    ViewGroup mDeliveryZonesContainer;
    /**
     * Zone picker. setupDeliveryZones fills it and shows it only in delivery mode, when zone
     * auto-select is off and zones exist.
     */
    @BindView(R.id.spinner_delivery_zones)
    MaterialSpinner mDeliveryZonesSpinner;

    /**
     * Chip group of saved addresses, filled by setChipGroup and addChipToChipGroup.
     */
    @BindView(R.id.chip_group)
    ChipGroup chipGroup;
    @BindView(R.id.saveAddressLL)
    LinearLayout saveAddressLL;
    @BindView(R.id.imgAdd)
    ImageView imgAdd;
    @BindView(R.id.flexibleToolBar)
    FlexibleToolbar mFlexibleToolbar;
    private TimePickerPopupWindow mTimePickerPopupWindow;
    private TimePickerWithDaysPopupWindow mTimePickerWithDaysPopupWindow;

    private CustomRangeTimePicker mCustomRangeTimePicker;

    @BindView(R.id.contentContainer)
    FrameLayout mContent;
    private ArrayList<Office> mOfficeList;
    /**
     * Selected point store. It is set from the points spinner, cleared in delivery mode when
     * terminals for delivery are off, and passed to the presenter when posting in iiko mode.
     */
    private DeliveryId terminalID;
    /**
     * Last delivery line created by addDeliveryToBasket.
     */
    private Product deliveryProduct;
    /**
     * Order being sent. Each generateComments call creates it anew, so any payment or promotion
     * must be set after that call and before posting.
     */
    private ResponsePostOrder mResponsePostOrder;
    /**
     * Chosen order time in epoch milliseconds. A value of 0 means nothing was chosen; getOrderTime
     * then falls back to the presenter's nearest available time.
     */
    private long mTimestampSushiMaster;
    /**
     * Basket total as text from the presenter. It may use a comma as decimal separator, so every
     * parse first swaps ',' for '.'.
     */
    private String totalPrice;
    /**
     * Total shown in the last confirmation message; the alert builders set it.
     */
    private String totalPriceToTelegram;
    /**
     * Amount given to yandexTokenization. It is reused for the 3-D Secure link, the capture call
     * and the payment record, so it must be set before those steps.
     */
    private Double money;
    /**
     * Money value of the percent share of the basket, computed once in setupUi. showAlerts
     * compares the bonus balance against it.
     */
    private Double finalSum;
    private int SalePotential;
    @BindColor(R.color.black)
    int mBlackColor;

    /**
     * Sum the user has paid on earlier orders, set by isUser. Cash is hidden for unconfirmed
     * delivery orders while this stays under the configured cash threshold.
     */
    private double totalPayedSum = 0;

    /**
     * Yandex payment id taken from the 3-D Secure event. Status polling after the 3-D Secure page
     * runs only when this id is non-empty.
     */
    private String paymentId = "";
    /**
     * User's number formatted in setupUi, passed on to registration and to the Yandex Kassa
     * screen.
     */
    private String phoneNumber = "";
    private List<String> mStreets = new ArrayList<>();
    /**
     * Highest share of the order, in percent, that bonuses may cover. The warning text shows it
     * cut down to an int.
     */
    private double percent = Constants.Companion.getInstance().getDiscountOnOrder();
    /**
     * Bonus balance as text. isUser and setUser replace this placeholder when user data arrives.
     */
    private String bonus = "00.00";
    /**
     * Despite its name, this field holds the free-delivery limit from the config; setupUi prints
     * it in the delivery text.
     */
    private double delivery = Constants.Companion.getInstance().getDeliveryFreeLimit();
    /**
     * Delivery price formatted once for alert text. showAlerts adds it to the total when delivery
     * is charged.
     */
    private String deliveryForAlert = TextHelper.getInstance().formatDoubleToDecimalFormatString(Constants.Companion.getInstance().getDelivery());

    /**
     * Extra order lines, such as the delivery item, that generateComments sets as the order's
     * products.
     */
    private List<Product> productList = new ArrayList<>();
    /**
     * Regular and training stick counts driven by the plus and minus buttons; the minus buttons
     * clamp both at 0.
     */
    private int countStick = 0;
    private int countStick1 = 0;

    private Office officeID;

    private Constants constantsInstance = Constants.Companion.getInstance();

    /**
     * Index of the chosen pickup point, or -1 until one is picked. In pickup mode updateUI
     * re-reads terminalID only when this is set.
     */
    private int mTerminalIndex = -1;
    /**
     * Entrance, floor and apartment taken from the extra-fields dialog or from a saved address.
     * Empty strings mean the part was not given.
     */
    private String mEntranceToAlert = "";
    private String mFlorToAlert = "";
    private String mApartmentToAlert = "";
    /**
     * Next-day flag. sendServerOrder copies it to SingletonSuccessOrder, and when postponing is
     * on, generateComments adds a next-day marker to the comment.
     */
    private boolean isNextDay = false;
    /**
     * True for delivery, false for pickup. setDelivery writes it, and most visibility, address and
     * payment rules branch on it.
     */
    private boolean isDelivery = false;
    /**
     * Bonus balance as a number. Any write-off is capped by it in getBonusesForSum and in the
     * prefill done by onCheckedChanged.
     */
    double mUserBonuses = 0;
    /**
     * Payment method last picked in the sheet. It starts as cash and is exposed through
     * getPaymentMethod.
     */
    private PaymentMethods mPaymentMethods = PaymentMethods.CASH;

    public OrderingActivity() {
        super(new AppCompatActivity());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ordering_fragment);
        // Views must be bound before setupUi, because setupUi reads them straight away.
        ButterKnife.bind(this);
        setupUi();
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void setupUi() {
        // Attaches this view to the presenter before any other presenter call in setup.
        mPresenter.setView(this);

        // Pushes the content down by the toolbar's height so the overlaid toolbar does not cover
        // it.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        layoutParams.topMargin = ResourcesHelper.getToolbarSize(this);
        mContent.setLayoutParams(layoutParams);
        mFlexibleToolbar.setImageStyle(R.drawable.ic_back_arrow, ResourcesHelper.getStr(this, R.string.ordering), "");
        mFlexibleToolbar.setOnToolbarEventObserver(this);
        // Scrolls back to the top after 600 ms, letting the layout settle first.
        scrollView.postDelayed(() -> scrollView.fullScroll(View.FOCUS_UP), 600);

        totalPrice = mPresenter.getTotalSum();

        // The bonus cap as money. For example, a total of "1200,00" with percent 10 gives 1200.0 *
        // 0.10 = 120.0.
        finalSum = Double.parseDouble(mPresenter.getTotalSum().replace(",", ".")) * (percent / 100);

        mUserName.setTypeface(FontManager.INSTANCE.getRegular(this));
        mPhoneNumber.setTypeface(FontManager.INSTANCE.getRegular(this));
        mTime.setTypeface(FontManager.INSTANCE.getRegular(this));
        mText1.setTypeface(FontManager.INSTANCE.getRegular(this));
        mText2.setTypeface(FontManager.INSTANCE.getRegular(this));
        mText3.setTypeface(FontManager.INSTANCE.getRegular(this));
        mText4.setTypeface(FontManager.INSTANCE.getRegular(this));
        mText8.setTypeface(FontManager.INSTANCE.getRegular(this));
        mComment.setTypeface(FontManager.INSTANCE.getRegular(this));
        mTvCountStick.setTypeface(FontManager.INSTANCE.getRegular(this));
        mTvCountStick1.setTypeface(FontManager.INSTANCE.getRegular(this));


        updateTextViewTotalSum();

        // At a percent of 100 or more, only the cash-only warning shows. Below that, the percent
        // is cut to an int, so 12.5 shows as 12. The cash-only prefix is added only when bonuses
        // are not allowed for card payment.
        if (percent >= 100) {
            mTvWarning.setText(getString(R.string.only_pay_cash));
        } else {

            String allowBonusesForCardPayment = !mConstants.getAllowBonusesForCardPayment()
                    ? getString(R.string.only_pay_cash) + " "
                    : "";
            String warningMsg = allowBonusesForCardPayment + getString(R.string.from_the_sum, String.valueOf((int) percent));
            mTvWarning.setText(warningMsg);
        }


        // Discount mode hides the bonus row whatever the bonus setting says; otherwise the row
        // follows isBonuses.
        if (mConstants.isDiscounts())
            llBonus.setVisibility(View.GONE);
        else if (Constants.Companion.getInstance().isBonuses()) {
            llBonus.setVisibility(View.VISIBLE);
            mRemoveBonus.setText(getString(R.string.write_of_bonuses) + " (" + bonus + getString(R.string.currency) + " )");
        } else {
            llBonus.setVisibility(View.GONE);
        }

        if (Constants.Companion.getInstance().isCallMeCheckBoxEnabled())
            llNotCAll.setVisibility(View.VISIBLE);
        else
            llNotCAll.setVisibility(View.GONE);

        // A free-delivery limit of 0 means delivery is free. Otherwise the text names the limit
        // held in delivery. updateUI later replaces this text with the zone-based one.
        if (Constants.Companion.getInstance().getDeliveryFreeLimit() == 0)
            deliveryTextView.setText(getString(R.string.free_delivery));
        else
            deliveryTextView.setText(
                    getString(R.string.delivery_free) + " " +
                            delivery + " " +
                            getString(R.string.currency) +
                            " " + getString(R.string.the_city_is_free));

        // Placeholder for the time field; clearTime sets the same two texts.
        if (Constants.Companion.getInstance().isOrderAutoTime())
            mTime.setText(getString(R.string.enter_the_time));
        else
            mTime.setText(getString(R.string.choose_the_time));
        // With pickup switched off, the pickup button is hidden and a delivery tap is simulated,
        // so the screen starts in delivery mode.
        if (!Constants.Companion.getInstance().isPickup()) {
            mBtnPickup.setVisibility(View.GONE);
            mBtnDelivery.performClick();
        }
        if (!Constants.Companion.getInstance().isDelivery()) {
            mBtnDelivery.setVisibility(View.GONE);
        }

        // The points spinner is filled only when the presenter has points; its visibility then
        // follows the pickup-terminal setting.
        if (!mPresenter.getPointsList().isEmpty()) {
            if (mConstants.isTerminalsForPickupEnabled()) {
                llSpinnerPoint.setVisibility(View.VISIBLE);
            } else {
                llSpinnerPoint.setVisibility(View.GONE);
            }

            // Only enabled points are listed, and enabledPoints keeps the same order, so a spinner
            // position maps straight to its DeliveryId.
            final List<String> strings = new ArrayList<>();
            final List<DeliveryId> enabledPoints = new ArrayList<>();
            for (DeliveryId item : mConstants.getPointsStore()) {
                if (item.getEnable()) {
                    strings.add(item.getNamePoint());
                    enabledPoints.add(item);
                }
            }
            mPoints.setItems(strings);
            mPoints.setBackground(getDrawable(R.drawable.bg_item_review));
            mPoints.setItems(strings);
            // Picking a point stores its index and DeliveryId, then lets the presenter react.
            mPoints.setOnItemSelectedListener((view, position, id, item) -> {
                mTerminalIndex = position;
                terminalID = enabledPoints.get(position);
                mPresenter.onPointStoreChanged();
            });

            // When exactly one point is enabled, it is chosen up front so the user never has to
            // pick it.
            if (strings.size() == 1) {
                mTerminalIndex = 0;
                terminalID = enabledPoints.get(0);
                mPoints.setSelectedIndex(0);
            }
        } else {
            llSpinnerPoint.setVisibility(View.GONE);
        }

        // iiko mode needs delivery points. With none, an info alert appears and setup carries on.
        if (Constants.Companion.getInstance().isIiko() && mPresenter.getPointsList().isEmpty()) {
            ShowAlert alert = new ShowAlert((bool) -> {
            });
            alert.showAlertOk(this, getString(R.string.dialog_error_delivery_points));

        }
        // Saved addresses: getAddressList asks the presenter for the list, and setChipGroup fills
        // chips whose ids are list indices.
        if (Constants.Companion.getInstance().isSaveAddresses()) {
            saveAddressLL.setVisibility(View.VISIBLE);
            mPresenter.getAddressList();
            chipGroup.setOnCheckedChangeListener((group, checkedId) -> {
                String prefix = "";
                // A checked id inside the list picks that address and fills street, house and the
                // extra fields. Any other id, such as -1 when no chip is checked, clears them.
                // Both paths tell the presenter the address changed.
                if (checkedId >= 0 && checkedId < saveAddressItems.size()) {
                    this.mStreet.setText(saveAddressItems.get(checkedId).getStreet());
                    this.mHouseNumber.setText(saveAddressItems.get(checkedId).getHome());

                    this.mFlorToAlert = saveAddressItems.get(checkedId).getFloor();
                    this.mEntranceToAlert = saveAddressItems.get(checkedId).getEntrance();
                    this.mApartmentToAlert = saveAddressItems.get(checkedId).getNumberApartment();
                    mPresenter.onAddressChanged();

                    // Builds the label suffix from the non-empty parts only. For example, entrance
                    // 2 and floor 5 give "<entrance>2, <floor>5".
                    if (!mEntranceToAlert.isEmpty())
                        prefix += getString(R.string.entrance_short) + mEntranceToAlert;

                    if (!mFlorToAlert.isEmpty())
                        prefix += ", " + getString(R.string.floor_short) + mFlorToAlert;

                    if (!mApartmentToAlert.isEmpty())
                        prefix += ", " + getString(R.string.apartment_short) + mApartmentToAlert;

                    if (!prefix.isEmpty())
                        mTvAdditionalFields.setText(getString(R.string.additional_field) + " (" + prefix + ")");
                    else
                        mTvAdditionalFields.setText(getString(R.string.additional_fields));
                } else {

                    this.mStreet.setText("");
                    this.mHouseNumber.setText("");

                    this.mFlorToAlert = "";
                    this.mEntranceToAlert = "";
                    this.mApartmentToAlert = "";
                    mPresenter.onAddressChanged();
                    mTvAdditionalFields.setText(getString(R.string.additional_fields));
                }
            });
        } else saveAddressLL.setVisibility(View.GONE);

        // The stored number is formatted with RU rules; the same string is handed to registration
        // if confirmation is needed.
        phoneNumber = PhoneNumberUtils.formatNumber(mPresenter.getPreferencesManager().getUserNumber(), "RU");
        mRemoveBonus.setOnCheckedChangeListener(this);

        // "Don't call me" needs a verified phone. For an unverified user the box is unchecked
        // again, and a dialog offers to confirm the number.
        mCheckBoxNotCall.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!mPresenter.isVerificationUser()) {
                mCheckBoxNotCall.setChecked(false);
                ShowAlert alert = new ShowAlert((aBoolean) -> {
                    if (aBoolean) {
                        MainActivity.FirstFragmentIdHolder.setFirstFragmentId(8);
                        Intent intent = new Intent(this, RegistrationActivity.class);
                        intent.putExtra("Phone", phoneNumber);
                        // NEW_TASK together with CLEAR_TASK clears the current task, so
                        // registration starts as the only activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });
                alert.showCustomAlert(this,getResources().getString(R.string.for_order_you_need_confirm_phone),getResources().getString(R.string.confirm),getResources().getString(R.string.cancel));
            }
        });

        // Training sticks and the whole sticks block follow their config switches.
        if (!Constants.Companion.getInstance().isTrainingSticks())
            trainingSticks.setVisibility(View.GONE);
        if (Constants.Companion.getInstance().isDontNeedSticks())
            sticksContainer.setVisibility(View.GONE);

        // Initial mode: delivery goes through the same presenter path as a tap on the delivery
        // button; otherwise only the time field is reset.
        if (mConstants.isDelivery())
            onClickToDelivery();
        else
            clearTime();
    }

    @SuppressLint("SetTextI18n")
    public void setChipGroup(List<SaveAddressItem> items) {
        saveAddressItems = items;
        chipGroup.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            Chip chip = (Chip) LayoutInflater.
                    from(this)
                    .inflate(R.layout.chip_item, null, false);
            chip.setText(items.get(i).getAddress());
            chip.setId(i);
            chipGroup.addView(chip);
        }
    }
    /**
     * Appends one address. Its chip id is the current child count, which equals its list index as
     * long as chips and list have kept the same length.
     */
    public void addChipToChipGroup(SaveAddressItem item) {
        saveAddressItems.add(item);
        Chip chip = (Chip) LayoutInflater.
                from(this)
                .inflate(R.layout.chip_item, null, false);
        chip.setText(item.getAddress());
        chip.setId(chipGroup.getChildCount());
        chipGroup.addView(chip);
    }

    /**
     * Clears CountSticks' product-name list first so names do not pile up across calls. It then
     * takes the count from the current purchases. The text set on the first line is replaced by
     * CountSticks' own count string.
     */
    private void countStick() {
        mCountStick.setText(String.valueOf(countStick));
        CountSticks.getInstance().getArrayProductName().clear();
        countStick = CountSticks.getInstance().getCountStick(mPresenter.getPurchases());
        mCountStick.setText(CountSticks.getInstance().getmCountStick(mPresenter.getPurchases()));
    }


    @Override
    public void onToolbarItemClick(int id) {
        // The toolbar has only the back arrow, so any item id acts as back.
        onBackPressed();
    }

    /**
     * Time picker with days, created once and then reused; its listener keeps the chosen
     * timestamp. The mode passed to initPickerViews follows whether the address block is visible.
     */
    private void configureTimePickerWithDays() {

        if (mTimePickerWithDaysPopupWindow == null) {
            mTimePickerWithDaysPopupWindow = new TimePickerWithDaysPopupWindow(this);

            mTimePickerWithDaysPopupWindow.setOnTimePickingListener((date, timestamp) -> {
                mTime.setText(date);
                mTime.setTextColor(mBlackColor);
                mTimestampSushiMaster = timestamp;
            });
        }

        mTimePickerWithDaysPopupWindow.showPopupWindow(this);
        if (mLinearAddress.getVisibility() != View.VISIBLE) {
            mTimePickerWithDaysPopupWindow.initPickerViews("pickup");
        } else {
            mTimePickerWithDaysPopupWindow.initPickerViews("delivery");
        }

    }

    /**
     * A new picker is built on every call from the presenter's working hours. Choosing a time
     * shows it and tells the presenter. An IllegalArgumentException while building or showing the
     * picker is logged, and the opening-hours message is shown instead.
     */
    private void configureTimePicker() {
        try {
            mTimePickerPopupWindow = new TimePickerPopupWindow(this, mPresenter.getWorkingHoursForTimePicker());
            mTimePickerPopupWindow.setOnTimePickingListener((date, timestamp) -> {
                mTime.setText(date);
                mTime.setTextColor(mBlackColor);
                mPresenter.onTimeChanged(timestamp);
            });

            mTimePickerPopupWindow.showPopupWindow(this);
        } catch (IllegalArgumentException exception) {
            AppLogger.toCrashlytics(exception);
            showWeAreOpenFromMessage();
        }
    }

    /**
     * If ordering for future days is allowed, the picker always opens. Otherwise it opens only
     * when the presenter says ordering today is still possible; else the opening-hours message
     * appears.
     */
    @OnClick(R.id.time)
    public void clickToTime() {

        boolean check = isDelivery;
        if (mConstants.getOrderForFutureDaysAllowed() > 0) {
            configureTimePicker();
        } else if (mPresenter.isOrderAvailableForToday()) {
            configureTimePicker();
        } else {
            showWeAreOpenFromMessage();
        }
    }

    /**
     * Range picker, created once; the chosen range text only updates the time field.
     */
    private void configureRangeTimePicker() {
        if (mCustomRangeTimePicker == null) {
            mCustomRangeTimePicker = new CustomRangeTimePicker(this);
            mCustomRangeTimePicker.setCallbackCustomRangeTimeListener(time -> {
                mTime.setText(time);
                mTime.setTextColor(mBlackColor);
            });
        }

        mCustomRangeTimePicker.showPopupWindow(this);
    }

    @OnClick(R.id.minusOne)
    public void clickMinusOne() {
        // Clamps at 0 so repeated taps never go negative.
        countStick1--;
        if (countStick1 <= 0) countStick1 = 0;
        mCountStick1.setText(String.valueOf(countStick1));
    }


    @OnClick(R.id.activityOrderingBtnConfirmation)
    public void clickToConfirmationBtn() {
        // All checks before sending happen in the presenter.
        mPresenter.onBtnConfirmationClick();
        Constants.Companion.getInstance().isIiko();
    }


    @Override
    @SuppressLint("MissingPermission")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 3: once call permission is granted, the first configured phone is dialled
        // directly.
        if (requestCode == 3 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent callIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + Constants.Companion.getInstance().getPhone().get(0)));
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(callIntent);
        }

        // Request code 1 is the phone-state request from payLiqPay and checkPermission; a denial
        // explains why the permission is needed.
        if (requestCode == 1 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            showNeedCallPhonePermissionMsg();
        }
    }

    /**
     * Turns each discounted purchase into its own Promotion, holding one involved product with
     * that product's id and amount. Two discounted lines therefore give two promotions. This
     * replaces the order's promotions, so mResponsePostOrder must already exist; generateComments
     * calls this right after creating it.
     */
    private void addPromotionToProducts() {

        List<Promotion> promotions = new ArrayList<>();
        for (int position = 0; position < mPresenter.getPurchases().size(); position++) {

            if (mPresenter.getPurchases().get(position).isDiscount()) {
                Promotion promotion = new Promotion();
                promotion.setId(String.valueOf(mPresenter.getPurchases().get(position).getPromotionId()));

                List<InvolvedProduct> involvedProduct = new ArrayList<>();
                InvolvedProduct product = new InvolvedProduct();

                String count = String.valueOf(mPresenter.getPurchases().get(position).getAmount());
                product.setId(String.valueOf(mPresenter.getPurchases().get(position).getIdProduct()));
                product.setCount(count);

                involvedProduct.add(product);
                promotion.setInvolvedProducts(involvedProduct);
                promotions.add(promotion);
            }
        }
        mResponsePostOrder.setPromotion(promotions);
    }

    /**
     * Confirm dialog. On yes, the order is sent and the order time is stored for the success
     * screen.
     */
    private void showAlertConfirmSushiMaster() {
        ShowAlert alert = new ShowAlert((bool) -> {
            if (bool) {
                sendServerOrder();
                SingletonSuccessOrder.getInstance().setTime(getOrderTime());
            }
        });

        // For example, "450,50" parses to 450.5 for the message.
        double finalTotal = Double.parseDouble(totalPrice.replace(",", "."));
        totalPriceToTelegram = TextHelper.getInstance().formatDoubleToDecimalFormatString(finalTotal);

        alert.showAlert(this, getString(R.string.you_want_to_place_an_order_for_the_amount) + " " + finalTotal + " " + getResources().getString(R.string.currency) + " ?");
    }

    public void showConfirmAlert() {

        // Worked example: a sum of 1000 after discounts, bonuses checked, a 10% cap, a balance of
        // 150 and an empty input field. getBonusesForSum gives min(150, 100) = 100, so total
        // becomes 900.
        double totalSumWithDiscounts = mPresenter.getTotalSumWithDiscounts();
        double total = totalSumWithDiscounts;
        if (isCheckBonuses()) {
            total -= getBonusesForSum(totalSumWithDiscounts);
        }

        // the free-delivery limit is compared with the sum after bonuses only when configured so
        if (mConstants.getApp().getDeliveryPriceWithBonuses()) {
            totalSumWithDiscounts = total;
        }

        // Rounding modes: 0 leaves the total unchanged. In mode 1, ceil runs first, so 12.3
        // becomes 13. Mode 2 floors, so 12.3 becomes 12. Mode 3 rounds to the nearest value, so
        // 12.3 gives 12 and 12.5 gives 13.
        final int sumRounding = mConstants.getSumRounding();
        switch (sumRounding) {
            case 0:
                break;
            case 1:
                total = Math.ceil(total);
                total = Math.floor(total);
                total = Math.round(total);
                break;
            case 2:
                total = Math.floor(total);
                total = Math.round(total);
                break;
            case 3:
                total = Math.round(total);
                break;
        }
        TextHelper textHelper = TextHelper.getInstance();

        // The zone supplies the delivery price and the free-delivery limit used below.
        DeliveryZone zone = mPresenter.getDeliveryZone();

        String looseMessage = "";
        // The delivery part is added when the compared sum is under the zone's free limit or when
        // the zone always charges. For example, 900 under a 950 limit adds the delivery price and
        // the presenter's final sum.
        if (isDelivery() && (totalSumWithDiscounts < zone.getDeliveryFreeLimit() || zone.getAlwaysPaidDelivery())) {
            looseMessage = " + " + getString(R.string.deliverys) + " " + textHelper.formatDoubleToPriceString(zone.getDelivery()) +
                    getResources().getString(R.string.currency) +
                    " - " + getString(R.string.totals) + " " + textHelper.formatDoubleToPriceString(mPresenter.getFinalSum()) + getResources().getString(R.string.currency);
        }

        String message = getString(R.string.you_want_to_place_an_order_for_the_amount) + " " + textHelper.formatDoubleToPriceString(total) + getResources().getString(R.string.currency) + looseMessage + "?";
        // A yes hands over to the presenter, which sends the order.
        ShowAlert alert = new ShowAlert((bool) -> {
            if (bool)
                mPresenter.onBtnSendOrderClick();
        });
        alert.showAlert(this, message);
    }

    public void showUnavailableStreetMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fragment_ordering_unavailable_street_msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Same message as above, but OK lets the user go on without the street check.
     */
    public void showUnavailableStreetWithSkipButtonMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fragment_ordering_unavailable_street_msg)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> mPresenter.onBtnSkipCheckStreetClick())
                .show();
    }


    /**
     * Adds the free-delivery line when one is configured, then asks for confirmation. A yes sends
     * the order and posts an EventBuyFromBasketPush on the default bus.
     */
    private void showAlertPickUp() {
        addDeliveryToBasket(true);
        ShowAlert alert = new ShowAlert((bool) -> {
            if (bool) {
                addDeliveryToBasket(true);
                sendServerOrder();
                EventBus.getDefault().post(new EventBuyFromBasketPush());
            }
        });
        totalPriceToTelegram = totalPrice;
        alert.showAlert(this, getString(R.string.you_want_to_place_an_order_for_the_amount) + " " + totalPrice + " " + getResources().getString(R.string.currency) + "?");
    }

    /**
     * Delivery version of the same confirm step, using the raw totalPrice text in the message.
     */
    private void showAlertDelivery() {
        addDeliveryToBasket(true);
        totalPriceToTelegram = totalPrice;
        ShowAlert alert = new ShowAlert((bool) -> {
            if (bool) {
                sendServerOrder();
                EventBus.getDefault().post(new EventBuyFromBasketPush());
            }
        });
        alert.showAlert(this, getString(R.string.you_want_to_place_an_order_for_the_amount) + " " + totalPrice + " " + getResources().getString(R.string.currency) + "?");
    }

    @OnClick(R.id.btnDelivery)
    @SuppressLint("SetTextI18n")
    public void onClickToDelivery() {
        // The presenter decides how to switch to delivery; this view only forwards the tap.
        mPresenter.onBtnDeliveryClick();
    }

    @OnClick(R.id.contentContainer)
    public void onChickFrame() {
        // Tapping the empty content area hides the keyboard.
        hideKeyboard();
    }

    @OnClick(R.id.plus)
    public void onChickPlus() {
        // Plus and minus change the regular count. Setting the text fires onStickCountChanged,
        // which runs updateUI.
        countStick++;
        mCountStick.setText(String.valueOf(countStick));
    }

    @OnClick(R.id.minus)
    public void onChickMinus() {
        countStick--;
        if (countStick <= 0) countStick = 0;
        mCountStick.setText(String.valueOf(countStick));
    }

    @OnClick(R.id.plusOne)
    public void onChickPlusOne() {
        countStick1++;
        mCountStick1.setText(String.valueOf(countStick1));
    }


    /**
     * Opens the save-address dialog with the loaded streets as suggestions; on confirm the
     * presenter saves the street the dialog returns. The transparent window background lets the
     * dialog's own layout shape show instead of the default frame.
     */
    @OnClick(R.id.imgAdd)
    public void onChickAdd() {
        CustomSaveAddressDialog customDialogClass = new CustomSaveAddressDialog(this, mStreets,
                (bool,street)->{
                    if (bool)
                        mPresenter.saveAddress(street);
        },getString(R.string.save_address));
        Objects.requireNonNull(customDialogClass.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialogClass.show();

    }

    @OnClick(R.id.btnPickup)
    @SuppressLint("SetTextI18n")
    public void onClick() {
        // The presenter decides how to switch to pickup; this view only forwards the tap.
        mPresenter.onBtnPickupClick();
    }

    /**
     * Picks one of four confirmation texts and the matching delivery line. totals adds the bonus
     * back onto the total unless the bonus exceeds finalSum; in that case totals equals the
     * presenter's total. Example: total 800, bonus 50 and finalSum 80 give totals = 850.
     */
    private void showAlerts(boolean isDeliveryAlert) {

        Double deliveryFreeLimit = Double.parseDouble(String.valueOf(Constants.Companion.getInstance().getDeliveryFreeLimit()));
        Double total = Double.valueOf(totalPrice.replace(",", "."));
        Double bon = Double.valueOf(bonus);
        Double totals = Double.parseDouble(bonus) > finalSum
                ? Double.parseDouble(mPresenter.getTotalSum().replace(",", ".")) - finalSum + finalSum
                : total + bon;
        // Delivery under the limit: the paid delivery item is added and its price is added to the
        // total. For example, 800 + 150 shows 950.
        if (isDeliveryAlert && totals < deliveryFreeLimit) {
            totalPriceToTelegram = TextHelper.getInstance().formatDoubleToDecimalFormatString(Double.parseDouble(deliveryForAlert.replace(",", ".")) + total);
            String title = getString(R.string.you_want_to_place_an_order_for_the_amount) + " " + totalPrice.replace(".", ",") + " " + getString(R.string.currency) + " " +
                    getString(R.string.deliverys) + " " + deliveryForAlert.replace(".", ",") + " " + getResources().getString(R.string.currency) + " - " + getString(R.string.totals) + " " + totalPriceToTelegram + " " + getResources().getString(R.string.currency) + " ?";
            addDeliveryToBasket(false);
            ShowAlert alert = new ShowAlert((bool) -> {
                if (bool) {
                    sendServerOrder();
                }
            });
            alert.showAlert(this, title);

        } else if (isDeliveryAlert) {
            // Delivery at or over the limit: the free-delivery item is added and the total stays
            // unchanged.
            totalPriceToTelegram = TextHelper.getInstance().formatDoubleToDecimalFormatString(total);
            String title = getString(R.string.you_want_to_place_an_order_for_the_amount) + " " + totalPriceToTelegram + " " + getResources().getString(R.string.currency) + " ?";
            addDeliveryToBasket(true);
            ShowAlert alert = new ShowAlert((bool) -> {
                if (bool) {
                    sendServerOrder();
                }
            });
            alert.showAlert(this, title);
        } else if (total >= deliveryFreeLimit) {
            // Pickup compares total, not totals, with the limit; at or over the limit it gets the
            // free-delivery item.
            totalPriceToTelegram = TextHelper.getInstance().formatDoubleToDecimalFormatString(total);
            String title = getString(R.string.you_want_to_place_an_order_for_the_amount) + " " + totalPriceToTelegram + " " + getResources().getString(R.string.currency) + " ?";
            addDeliveryToBasket(true);
            ShowAlert alert = new ShowAlert((bool) -> {
                if (bool) {
                    sendServerOrder();
                }
            });
            alert.showAlert(this, title);
        } else {
            // Pickup under the limit: the paid delivery item and its price are added, as in the
            // first branch.
            totalPriceToTelegram = TextHelper.getInstance().formatDoubleToDecimalFormatString(Double.parseDouble(deliveryForAlert.replace(",", ".")) + total);
            String title = getString(R.string.you_want_to_place_an_order_for_the_amount) + " " + totalPrice.replace(".", ",") + " " + getString(R.string.currency) + " " +
                    getString(R.string.deliverys) + " " + deliveryForAlert.replace(".", ",") + " " + getResources().getString(R.string.currency) + " - " + getString(R.string.totals) + " " + totalPriceToTelegram + " " + getResources().getString(R.string.currency) + " ?";
            addDeliveryToBasket(false);
            ShowAlert alert = new ShowAlert((bool) -> {
                if (bool) {
                    sendServerOrder();
                }
            });
            alert.showAlert(this, title);
        }
    }

    /**
     * Removes existing delivery and free-delivery lines by product id, then adds one line with
     * count "1". For false that line is the paid delivery item. For true it is the free-delivery
     * item, but only when its id is configured; with a null free id nothing is added.
     */
    private void addDeliveryToBasket(boolean addDelivery) {
        String deliveryProductId = Constants.Companion.getInstance().getDeliveryItemId();
        String freeDeliveryProductId = Constants.Companion.getInstance().getFreeDeliveryItemId();
        for (int i = 0; i < productList.size(); i++) {
            if (productList.get(i).getProductId().equals(deliveryProductId)) {
                productList.remove(i);
            }
        }

        for (int i = 0; i < productList.size(); i++) {
            if (productList.get(i).getProductId().equals(freeDeliveryProductId)) {
                productList.remove(i);
            }
        }
        if (!addDelivery) {
            deliveryProduct = new Product();
            deliveryProduct.setProductId(deliveryProductId);
            deliveryProduct.setCount("1");
            productList.add(deliveryProduct);
        } else if (freeDeliveryProductId != null) {
            deliveryProduct = new Product();
            deliveryProduct.setProductId(freeDeliveryProductId);
            deliveryProduct.setCount("1");
            productList.add(deliveryProduct);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Indexes the presenter's full points list by position, then notifies the presenter.
        terminalID = mPresenter.getPointsList().get(position);
        mPresenter.onPointStoreChanged();
    }

    /**
     * Without phone-state permission, this only requests it with code 1 and returns, so no payment
     * starts. Otherwise it builds a description from the purchases, rebuilds the order with
     * generateComments and opens LiqPay checkout with the zone's keys.
     */
    public void payLiqPay(double money) {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            DeliveryZone deliveryZone = mPresenter.getDeliveryZone();

            // The description holds each purchase's name, a unit label and its amount, ending in "
            // ;".
            StringBuilder products = new StringBuilder();
            for (int position = 0; position < mPresenter.getPurchases().size(); position++) {
                products.append(mPresenter.getPurchases().get(position).getName());
                products.append(" шт: ");
                products.append(mPresenter.getPurchases().get(position).getAmount());
                products.append(" ;");
            }
            // Builds mResponsePostOrder now, because the success callback sets its payment.
            generateComments(null);

            LiqPayCallBack callbackLiqPay = new LiqPayCallBack() {
                @Override
                public void onResponseSuccess(String result) {
                    // A result that is not valid JSON leaves jsonObject null, and requireNonNull
                    // then throws.
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String status = Objects.requireNonNull(jsonObject).optString("status");
                    // Only a "success" status posts the order; any other status does nothing here.
                    if ("success".equals(status)) {
                        // The amount is stored in minor units, so 250.5 becomes 25050.0.
                        mResponsePostOrder.setPayment(new Payment(1, money * 100, "UAH"));
                        showProgress(getString(R.string.please_wait), getString(R.string.loadings));
                        String paymentMethod = getString(R.string.card_only);
                        if (Constants.Companion.getInstance().isIiko()) {
                            // In iiko mode the order goes through postOrderToIiko as paid and
                            // successful; otherwise the presenter posts it with the success status
                            // text.
                            postOrderToIiko(true, true, false);
                        } else {
                            String orderStatus = getString(R.string.order_status_success);
                            mPresenter.postOrder(mResponsePostOrder, paymentMethod, orderStatus);
                        }
                    }
                }

                @Override
                public void onResponceError(ErrorCode errorCode) {
                }
            };

            HashMap<String, String> map = new HashMap<>();
            map.put("version", "3");
            map.put("public_key", deliveryZone.getCardPaymentSystem().getLiqPay().getPublicKey());
            map.put("action", "pay");
            map.put("amount", String.valueOf(money));
            map.put("currency", "UAH");
            map.put("customer", mPresenter.getPreferencesManager().getUserNumber());
            map.put("description", products.toString());
            // The order id is the current time in whole seconds.
            map.put("order_id", String.valueOf(System.currentTimeMillis() / 1000));
            map.put("language", "ru");
            LiqPay.checkout(this, map, deliveryZone.getCardPaymentSystem().getLiqPay().getPrivateKey(), callbackLiqPay);
        }

    }

    /**
     * Bus event delivered on the main thread; the street list becomes the autocomplete source.
     * fromIterable with forEach runs synchronously on this thread, so mStreets is full before the
     * adapter is built. Picking a suggestion moves focus to the house number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isStreets(Streets streets) {
        mStreets = new ArrayList<>();
        Observable.fromIterable(streets.getStreetsIikoList())
                .forEach(streetsIiko -> mStreets.add(streetsIiko.getName()))
                .dispose();

        ArrayAdapter adapter = new ArrayAdapter<>(this,
                R.layout.support_simple_spinner_dropdown_item, mStreets);
        mStreet.setAdapter(adapter);
        mStreet.setOnItemClickListener((parent, view, position, id) -> mHouseNumber.requestFocus());
        hideProgress();
    }

    /**
     * User event that fills bonus, name and phone. A missing or empty bonus becomes "0.0". The
     * bonus text passes through parseDouble, so "120" becomes "120.0". A zero balance disables the
     * write-off box.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isUser(User user) {
        if (Constants.Companion.getInstance().isBonuses()) {
            if (user.getBonus() == null || user.getBonus().isEmpty()) {
                user.setBonus("0.0");
            }
            bonus = String.valueOf(Double.parseDouble(user.getBonus()));

            mUserBonuses = Double.parseDouble(user.getBonus());
            String _bonus = TextHelper.getInstance().formatDoubleToBonusesString(mUserBonuses);
            String text = getString(R.string.write_of_bonuses) + " (" + _bonus + getString(R.string.currency) + ")";

            if (mUserBonuses == 0) {
                mRemoveBonus.setEnabled(false);
            }
            mRemoveBonus.setText(text);
        }
        // iiko mode stores the phone and asks the presenter for the street list.
        if (Constants.Companion.getInstance().isIiko()) {
            mUserName.setText(user.getmFirstName());
            mPhoneNumber.setText(user.getmPhone());
            mPresenter.getPreferencesManager().setUserNumber(user.getmPhone());
            mPresenter.getStreetsIiko();
        } else {

            if (mConstants.isFirebase() || mConstants.isFrontPad()) {
                mUserName.setText(user.getmFirstName());
                mPhoneNumber.setText(user.getmPhone());
            } else {
                // Other back ends store the name as "last first" and store the phone. They also
                // subscribe to a phone-based topic and keep the paid-sum total for the cash rule.
                String name = user.getmLastName() + " " + user.getmFirstName();
                mPresenter.getPreferencesManager().setUserName(name);
                mUserName.setText(name);
                mPhoneNumber.setText(user.getmPhone());
                mPresenter.getPreferencesManager().setUserNumber(user.getmPhone());
                // The topic name strips spaces and plus signs, so "+1 234 56" gives
                // "/topics/123456".
                FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + user.getmPhone().replace(" ", "").replace("+", ""));
                totalPayedSum = user.getTotalPayedSum();
            }
        }
        hideProgress();
    }

    /**
     * Direct entry into the payment choice, with no confirm dialog.
     */
    public void showPaymentMethods() {

        sendServerOrder();
    }

    /**
     * Records address and time for the success screen, then shows the payment sheet. Each option
     * sets mPaymentMethods and closes the sheet. The cash, cash-or-card and courier options
     * rebuild the order with generateComments, then post it through postOrderToIiko or the
     * presenter.
     */
    private void sendServerOrder() {

        // Pickup uses the configured address; delivery joins street and house.
        String address = !isDelivery ? Constants.Companion.getInstance().getAddress()
                : mStreet.getText().toString() + " " + mHouseNumber.getText().toString();

        getDefaultTime();
        // The address is recorded only when terminals for delivery are off. In pickup mode with a
        // visible points spinner, the point's name is recorded, which needs terminalID to be set.
        if (!mConstants.isTerminalsForDeliveryEnabled()) {

            if (llSpinnerPoint.getVisibility() == View.VISIBLE && !isDelivery) {
                SingletonSuccessOrder.getInstance().setAddress(terminalID.getNamePoint());
            } else {
                SingletonSuccessOrder.getInstance().setAddress(address);
            }
        }

        // Stores the raw selection, which may be 0 when the user chose no time.
        SingletonSuccessOrder.getInstance().setTime(mTimestampSushiMaster);
        if (isNextDay) {
            SingletonSuccessOrder.getInstance().setNextDay(true);
        } else SingletonSuccessOrder.getInstance().setNextDay(false);
        BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.bottom_button, null);
        sheetDialog.setContentView(sheetView);
        sheetDialog.show();
        DeliveryZone deliveryZone = mPresenter.getDeliveryZone();

        LinearLayout fragmentCard = sheetView.findViewById(R.id.fragmentCard);
        // The card option is hidden if any of these holds: card off, zone payment type NONE, card
        // payment off, or the presenter asks to hide it.
        if (!mConstants.isCard() || deliveryZone.getTypeOfPayment() == PaymentTypes.NONE)
            fragmentCard.setVisibility(View.GONE);
        if (!mConstants.getCardPayment())
            fragmentCard.setVisibility(View.GONE);

        if (mPresenter.hideCardPayment())
            fragmentCard.setVisibility(View.GONE);

        LinearLayout fragmentCardDelivery = sheetView.findViewById(R.id.fragmentCardDelivery);
        // Card to the courier is offered only for delivery and only when the config enables it.
        if (Constants.Companion.getInstance().isCardTerminalCourier() && isDelivery) {
            fragmentCardDelivery.setVisibility(View.VISIBLE);
        } else fragmentCardDelivery.setVisibility(View.GONE);

        LinearLayout fragmentCash = sheetView.findViewById(R.id.fragmentCash);
        // Cash and courier card disappear when "don't call" is checked on a delivery whose paid
        // total is below the cash threshold. The exception is when the config shows cash anyway.
        if (mCheckBoxNotCall.isChecked()
                && isDelivery && totalPayedSum < Constants.Companion.getInstance().getSumDeliveryCash()
                && !Constants.Companion.getInstance().showCashNotCall()) {
            fragmentCash.setVisibility(View.GONE);
            fragmentCardDelivery.setVisibility(View.GONE);
        }
        // cash payment for delivery is hidden unless it is enabled in the config
        if (!mConstants.getCashForDelivery() && isDelivery())
            fragmentCash.setVisibility(View.GONE);

        // Pickup with card-at-point enabled shows that option; picking it hands the rest to the
        // presenter.
        if (!isDelivery() && mConstants.getCity().getCardPaymentAtPickupPoint()) {
            LinearLayout fragmentCardAtPickup = sheetView.findViewById(R.id.item_payment_card_at_pickup_point);
            fragmentCardAtPickup.setVisibility(View.VISIBLE);
            fragmentCardAtPickup.setOnClickListener((view) -> {
                mPaymentMethods = PaymentMethods.CARD_AT_POINT;
                sheetDialog.dismiss();
                mPresenter.onPaymentMethodClick(PaymentMethods.CARD_AT_POINT);
            });
        }

        LinearLayout fragmentCashOrCard = sheetView.findViewById(R.id.item_cash_or_card_for_pickup);
        // For pickup with cash-or-card on, that option replaces plain cash. Otherwise cash follows
        // the general cash switch.
        if (!isDelivery() && Constants.Companion.getInstance().getCashOrCardForPickup()) {
            fragmentCashOrCard.setVisibility(View.VISIBLE);
            fragmentCash.setVisibility(View.GONE);
        } else if (!Constants.Companion.getInstance().getCash()) {
            fragmentCash.setVisibility(View.GONE);
        }
        // Courier card: the comment gets the take-terminal note, and iiko gets the order as unpaid
        // but paid by courier.
        fragmentCardDelivery.setOnClickListener((view) -> {
            mPaymentMethods = PaymentMethods.CARD_FOR_COURIER;

            showProgress(getString(R.string.please_wait), getString(R.string.loadings));
            generateComments(" " + getString(R.string.take_terminal) + " ");

            SingletonSuccessOrder.getInstance().setDelivery(isDelivery);

            sheetDialog.dismiss();
            if (Constants.Companion.getInstance().isIiko()) {
                postOrderToIiko(false, false, true);
            } else {
                String paymentMethod = getString(R.string.card_courier);
                mPresenter.postOrder(mResponsePostOrder, paymentMethod, "");
            }
        });

        // Cash: the comment is rebuilt and the order posted. iiko gets isPayed false, so its
        // success flag has no effect.
        fragmentCash.setOnClickListener((view) -> {
            mPaymentMethods = PaymentMethods.CASH;
            generateComments(null);
            sheetDialog.dismiss();
            SingletonSuccessOrder.getInstance().setDelivery(isDelivery);
            showProgress(getString(R.string.please_wait), getString(R.string.loadings));
            if (Constants.Companion.getInstance().isIiko()) {
                postOrderToIiko(false, true, false);
            } else {
                String paymentMethod = getString(R.string.in_cash);
                mPresenter.postOrder(mResponsePostOrder, paymentMethod, "");
            }
            // Logs analytics events when the order came from a basket push or a promotions push.
            if (BasketPushSingleton.getInstance().isBuyFromBasketPush()) {
                mFirebaseAnalytics.logEvent("buyPushBasket", null);
            }
            if (BasketPushSingleton.getInstance().isOpenPromotionsPush()) {
                mFirebaseAnalytics.logEvent("buyPush", null);
            }
        });

        // Cash-or-card follows the cash flow, with its own payment label.
        fragmentCashOrCard.setOnClickListener((view) -> {
            mPaymentMethods = PaymentMethods.CASH_OR_CARD;
            generateComments(null);
            sheetDialog.dismiss();
            SingletonSuccessOrder.getInstance().setDelivery(isDelivery);
            showProgress(getString(R.string.please_wait), getString(R.string.loadings));
            if (Constants.Companion.getInstance().isIiko()) {
                postOrderToIiko(false, true, false);
            } else {
                String paymentMethod = getString(R.string.cash_or_card_only);
                mPresenter.postOrder(mResponsePostOrder, paymentMethod, "");
            }
            if (BasketPushSingleton.getInstance().isBuyFromBasketPush()) {
                mFirebaseAnalytics.logEvent("buyPushBasket", null);
            }
            if (BasketPushSingleton.getInstance().isOpenPromotionsPush()) {
                mFirebaseAnalytics.logEvent("buyPush", null);
            }
        });

        // Card: bonuses are unchecked when they are not allowed with card payment. When card
        // orders get no discount, a dialog first shows the undiscounted final sum, and only OK
        // goes on. The sheet closes either way.
        fragmentCard.setOnClickListener((view) -> {
            mPaymentMethods = PaymentMethods.CARD;
            SingletonSuccessOrder.getInstance().setDelivery(isDelivery);

            if (!mConstants.getAllowBonusesForCardPayment()) {
                mRemoveBonus.setChecked(false);
            }

            if (!mConstants.getEnableDiscountForCard()) {
                String message = getString(R.string.dialog_discount_for_card_payment_message,
                        TextHelper.getInstance().formatDoubleToPriceString(mPresenter.getFinalSumWithOutDiscounts()),
                        getString(R.string.currency));
                new AlertDialog.Builder(this)
                        .setTitle(R.string.dialog_discount_for_card_payment_title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> showPayCardInfoMsg())
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            } else {
                showPayCardInfoMsg();
            }
            sheetDialog.dismiss();

        });

        // The Google Pay option appears only when the presenter has it activated and the config
        // shows the button. Bonuses are handled the same way as for card before the presenter
        // takes over.
        if (mPresenter.isGooglePayActivated() && mConstants.getGooglePayButtonEnable()) {
            View fragmentCardGP = sheetView.findViewById(R.id.item_google_pay);
            fragmentCardGP.setVisibility(View.VISIBLE);
            fragmentCardGP.setOnClickListener((view) -> {

                if (!mConstants.getAllowBonusesForCardPayment()) {
                    mRemoveBonus.setChecked(false);
                }

                mPaymentMethods = PaymentMethods.CARD;
                sheetDialog.dismiss();
                mPresenter.onGooglePayClick();
            });
        }

    }

    /**
     * Info dialog whose OK marks card payment as started and then asks the presenter to pay by
     * card.
     */
    protected void showPayCardInfoMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.pay_card_info_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    mPresenter.onCardPaymentStarted();
                    mPresenter.payCard();
                })
                .show();
    }

    /**
     * Gate on the phone-state permission: missing permission triggers a request with code 1,
     * otherwise card payment starts.
     */
    private void checkPermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            mPresenter.payCard();
        }

    }

    /**
     * Finds the Currency value whose name equals the currency_code string. If none matches,
     * IllegalArgumentException is thrown before anything opens. The merchant id is cast to int for
     * the intent.
     */
    public void payFondy(double money) {
        String title = getString(R.string.app_name);
        long merchant = mConstants.getCity().getCardPaymentSystem().getFondy().getMerchant();
        String currencyCode = getString(R.string.currency_code);

        Currency currency = null;
        for (Currency value : Currency.values()) {
            if (currencyCode.equals(value.toString())) {
                currency = value;
            }
        }
        if (currency == null) {
            throw new IllegalArgumentException("Unknown currency");
        }
        startActivityForResult(PayFondyActivity.newIntent(this, (int) merchant, money, currency, title), REQUEST_PAY_FONDY);
    }


    @SuppressLint("WrongConstant")
    public void payVelvetec(double money) {
        // Sets the SDK's global style, a main-colour button with white text, before the card
        // screen opens.
        VelvetecSDK.setAppStyle(new AppStyle() {{
            type = 1;
            buttonStyle = new ButtonStyle() {{
                backgroundColor = OrderingActivity.this.getResources().getColor(R.color.main_color);
                textColor = Color.WHITE;
            }};
        }});

        // Cuts the country code except its last character. With code "+380" (length 4),
        // "+380501234567" becomes "0501234567" before formatting.
        String phone = TextHelper.formatPhoneNumber(mPresenter.getPreferencesManager().getUserNumber()
                .substring(mConstants.getPhoneNumberCountryCode().length() - 1));
        DeliveryZone deliveryZone = mPresenter.getDeliveryZone();
        // Payee id comes from the zone, the current milliseconds serve as order id, and the
        // currency is UAH, followed by the phone and the amount.
        CardPaymentParams cardPaymentParams = new CardPaymentParams(
                deliveryZone.getCardPaymentSystem().getVelvetec().getPayeeId(),
                String.valueOf(System.currentTimeMillis()),
                false,
                "UAH",
                phone,
                money);

        // The result comes back to onActivityResult under REQUEST_PAY_VELVETEC.
        CardPaymentActivity.performTransaction(this, REQUEST_PAY_VELVETEC, cardPaymentParams, false);
    }

    @SuppressLint("WrongConstant")
    public void payUniPay(double money) {
        // Merchant id and secret key come from the city-level config, not from the delivery zone.
        UniPay uniPay = mConstants.getCity()
                .getCardPaymentSystem()
                .getUniPay();
        int merchantId = uniPay.getMerchantId();
        String secretKey = uniPay.getSecretKey();
        startActivityForResult(PayUniPayActivity.Companion.newIntent(this, money, merchantId, secretKey), REQUEST_PAY_UNI_PAY);
    }

    @SuppressLint("WrongConstant")
    public void payVivaWallet(double money) {
        // Viva Wallet settings also come from the city-level config; the result arrives under
        // REQUEST_PAY_VIVA_WALLET.
        CardPaymentSystem.VivaWallet vivaWallet = mConstants.getCity().getCardPaymentSystem().getVivaWallet();

        startActivityForResult(PayVivaWalletActivity.Companion.newIntent(this, money, vivaWallet), REQUEST_PAY_VIVA_WALLET);
    }

    @OnClick(R.id.tvAdditionalFields)
    public void additionalFields() {
        // The dialog opens with the current entrance, floor and apartment. On confirm it updates
        // the label and the fields, tells the presenter the address changed and hides the
        // keyboard.
        CustomAdditionalAlertDialog additionalAlertDialog = new CustomAdditionalAlertDialog((bool, entrance, floor, apartment) -> {
            if (bool) {
                String text = getString(R.string.additional_field)
                        + " ("
                        + getString(R.string.entrance_short) + entrance
                        + getString(R.string.floor_short) + floor
                        + getString(R.string.apartment_short) + apartment + ")";
                mTvAdditionalFields.setText(text);
                this.mEntranceToAlert = entrance;
                this.mFlorToAlert = floor;
                this.mApartmentToAlert = apartment;
                mPresenter.onAddressChanged();
                hideKeyboard();
            }
        });
        additionalAlertDialog.showCustomAdditionalAlertDialog(this, mEntranceToAlert, mFlorToAlert, mApartmentToAlert);

    }

    /**
     * Formats getOrderTime, so with no chosen time it shows the presenter's nearest available
     * time.
     */
    private String getDefaultTime() {
        return TimeParser.getDateWithDays(getOrderTime());
    }

    /**
     * Creates mResponsePostOrder anew with spot, name, phone, products and promotions, then sets
     * its comment. The comment joins city, app tag, time, markers, the address for delivery, the
     * user's comment if any, and the sticks and bonus notes. A non-empty text is added as one more
     * marker; null or empty adds none.
     */
    private void generateComments(String text) {

        String streetHouse = mStreet.getText().toString() + " " + mHouseNumber.getText().toString();
        String comment = mComment.getText().toString();
        String timeAlert = getDefaultTime();
        String userCityName = mPresenter.getPreferencesManager().getUserCityName();

        String time = "";
        // The stick note needs either counter to be non-empty and sticks to be needed. The
        // training count is added only when training sticks are on.
        if (!mCountStick.getText().toString().isEmpty() || !mCountStick1.getText().toString().isEmpty()) {
            if (!(Constants.Companion.getInstance().isDontNeedSticks())) {
                if (Constants.Companion.getInstance().isTrainingSticks()) {
                    time = getString(R.string.count_sticks) + " " + mCountStick.getText().toString() + ", " + getString(R.string.training_sticks) + mCountStick1.getText().toString();
                } else {
                    time = getString(R.string.count_sticks) + " " + mCountStick.getText().toString();
                }
            }
        }

        String start = "";

        // Markers come in a fixed order: confirmed via "don't call", then promotion, then the
        // extra text. The next-day marker is appended further down.
        if (mCheckBoxNotCall.isChecked()) {
            start = start + "ПОДТВЕРЖДЕНО, ";
        }

        if (mPresenter.hasPromotions()) {
            start = start + "АКЦИЯ, ";

        }

        if (!TextUtils.isEmpty(text)) {
            start = start + text + ", ";
        }

        // The bonus note uses the typed amount, or the computed write-off when the field is empty.
        if (mRemoveBonus.isChecked()) {
            if (!mEtRemoveCountBonus.getText().toString().isEmpty()) {
                time = time + ", списать " +
                        Double.parseDouble(mEtRemoveCountBonus.getText().toString()) + " бон.";
            } else {
                time = time + ", списать " +
                        getBonusesForSum(mPresenter.getTotalSumWithDiscounts()) + " бон.";
            }

        }
        String additionalFields = "";
        if (!TextUtils.isEmpty(mEntranceToAlert)) {
            additionalFields = " Под-д: " + mEntranceToAlert;
        }

        if (!TextUtils.isEmpty(mFlorToAlert)) {
            additionalFields = additionalFields + " Этаж: " + mFlorToAlert;
        }

        if (!TextUtils.isEmpty(mApartmentToAlert)) {
            additionalFields = additionalFields + " Кв: " + mApartmentToAlert + " ";
        }

        // Extra address fields are noted only when the label differs from its default text.
        if (!mTvAdditionalFields.getText().equals(getResources().getString(R.string.additional_fields))) {
            time = time + "\nДополнительные поля\n" + additionalFields;
        }


        if (Constants.Companion.getInstance().isOrderPostpone() && isNextDay) {
            start = start + " НА ЗАВТРА, ";
        }
        mResponsePostOrder = new ResponsePostOrder();
        mResponsePostOrder.setSpotId(constantsInstance.getSpotId());
        mResponsePostOrder.setFirstName(mUserName.getText().toString());
        // Both name fields take the single displayed name.
        mResponsePostOrder.setLastName(mUserName.getText().toString());
        mResponsePostOrder.setPhone(mPhoneNumber.getText().toString());
        mResponsePostOrder.setProducts(productList);

        addPromotionToProducts();

        // The comment has four shapes, from delivery vs pickup and comment present vs empty. For
        // example, pickup without a comment gives "<city> Android 1.1 <time label> <time>,
        // <markers><sticks note>".
        if (isDelivery) {
            if (!comment.isEmpty()) {

                mResponsePostOrder.setComment(userCityName + " Android 1.1  Время: " + timeAlert + ", " + start + "адрес доставки: " + streetHouse + ", комментарий: " + comment + ", " + time);
            } else {

                mResponsePostOrder.setComment(userCityName + " Android 1.1 Время: " + timeAlert + ", " + start + "адрес доставки: " + streetHouse + ", " + time);
            }
        } else {
            if (!comment.isEmpty())
                mResponsePostOrder.setComment(userCityName + " Android 1.1 Время: " + timeAlert + ", " + start + "комментарий: " + comment + ", " + time);
            else
                mResponsePostOrder.setComment(userCityName + " Android 1.1 Время: " + timeAlert + ", " + start + time);
        }
    }

    /**
     * With a bonus for new users, the presenter checks the user's country with the total first;
     * otherwise the accepted screen opens at once.
     */
    public void successOrder() {
        if (Constants.Companion.getInstance().isBonusForNewUser()) {
            mPresenter.checkUserCountry(totalPrice);
        } else {
            hideProgress();
            runActivity(OrderAcceptedActivity.class, true);
        }
    }

    public void showOrderAcceptWindow() {
        hideProgress();
        runActivity(OrderAcceptedActivity.class, true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With custom bonuses and the box checked, the amount field appears and gets focus. If
        // remove-all-on-check is on, the field is filled with min(balance, cap). For example, a
        // total of 1000 at 10% with a balance of 150 gives 100.0.
        if (mConstants.getCustomBonuses() && isChecked) {
            mEtRemoveCountBonus.setVisibility(View.VISIBLE);
            mEtRemoveCountBonus.requestFocus();
            if (mConstants.getUserBonusesRemoveAllOnCheck()) {
                double maxBonusesByOrder = (mPresenter.getTotalSumWithDiscounts() / 100) * mConstants.getDiscountOnOrder();
                double bonuses = Math.min(mUserBonuses, maxBonusesByOrder);
                String value = String.valueOf(bonuses).replace(",", ".");
                mEtRemoveCountBonus.setText(value);
                mEtRemoveCountBonus.setSelection(mEtRemoveCountBonus.getText().length());
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Shows the keyboard for the field; 1 is the SHOW_IMPLICIT flag.
            imm.showSoftInput(mEtRemoveCountBonus, 1);
        } else {
            // Otherwise the field is hidden and cleared. Clearing fires onBonusesCountTextChanged.
            mEtRemoveCountBonus.setVisibility(View.GONE);
            mEtRemoveCountBonus.setText("");
        }
        // The total label is refreshed in both cases, since the bonus choice changes the
        // presenter's sum.
        updateTextViewTotalSum();
    }

    public void errorServer() {
        String str = Constants.Companion.getInstance().getErrorAlertDescription();
        hideKeyboard();
        hideProgress();

        // Server failure dialog that shows the configured error text; its call button makes the
        // presenter handle the call-phone permission.
        ShowAlert alert = new ShowAlert((bool) -> {
            if (bool) {
                mPresenter.showPermissionCallPhone();
            }
        });
        alert.showCustomAlert(this, getString(R.string.fail),
                getString(R.string.call),
                getString(R.string.cancel),
                str);
    }


    /**
     * Works out the payment label and comment from the three flags, then hands the form data to
     * the presenter. Courier gives card-courier plus the take-terminal note. Paid gives card only,
     * with a success or failure comment. Unpaid, not by courier, at pickup with cash-or-card on
     * gives cash-or-card; anything else gives cash.
     */
    public void postOrderToIiko(boolean isPayed, boolean isPayedSuccessfully, boolean isPayedByCourier) {
        SingletonSuccessOrder.getInstance().setTime(getOrderTime());
        showProgress(getString(R.string.please_wait), getString(R.string.loadings));
        String allProduct;

        // The sticks summary is built only when sticks are needed; otherwise it stays empty.
        if (!Constants.Companion.getInstance().isDontNeedSticks()) {
            allProduct = GenerateCommentsToIiko.getInstance().getCommentTest(this, mCountStick.getText().toString());
        } else allProduct = "";

        String paymentMethod = getString(R.string.in_cash);
        if (isPayedByCourier) {
            paymentMethod = getString(R.string.card_courier) + " " + getString(R.string.take_terminal) + " ";
        }

        // The payment comment stays two spaces when the order is not paid.
        String paymentComment = "  ";

        if (isPayed) {
            paymentMethod = getString(R.string.card_only);
            paymentComment = isPayedSuccessfully
                    ? getString(R.string.successfully)
                    : getString(R.string.not_successful);

        }
        if (!isPayedByCourier && !isPayed)
            if (!isDelivery()) {
                if (Constants.Companion.getInstance().getCashOrCardForPickup()) {
                    paymentMethod = getString(R.string.cash_or_card_only);
                }
            }


        // Builds the same address that getAddress returns.
        Address address = new Address();

        address.setCity(mPresenter.getPreferencesManager().getUserCityName());
        address.setStreet(mStreet.getText().toString());
        address.setHome(mHouseNumber.getText().toString());
        address.setApartment(this.mApartmentToAlert);
        address.setEntrance(this.mEntranceToAlert);
        address.setFloor(this.mFlorToAlert);

        mPresenter.postOrderToIiko(mStreet.getText().toString()
                , mComment.getText().toString()
                , mHouseNumber.getText().toString()
                , terminalID,
                paymentMethod,
                paymentComment,
                isPayed,
                allProduct,
                mCountStick.getText().toString(),
                address,
                mCheckBoxNotCall.isChecked(),
                mRemoveBonus.isChecked(),
                String.valueOf(getBonusesForSum(mPresenter.getTotalSumWithDiscounts())).replace(",", "."),
                mTimestampSushiMaster);
    }


    public void yandexTokenization(double finalSum) {
        // Stores the amount for the 3-D Secure link, the capture call and the payment record that
        // follow.
        money = finalSum;
        DeliveryZone deliveryZone = mPresenter.getDeliveryZone();

        // Bank card is always offered; the wallet type is added only when the zone enables it.
        Set<PaymentMethodType> paymentMethodTypes = new HashSet<PaymentMethodType>() {
            {
                add(PaymentMethodType.BANK_CARD);
                if (deliveryZone.getCardPaymentSystem().getYandex().getYandexMoney()) {
                    add(PaymentMethodType.YANDEX_MONEY);
                }
            }
        };
        BigDecimal sum = BigDecimal.valueOf(finalSum);
        // The amount is in RUB, and the shop, key and gateway come from the zone's Yandex config.
        // The result returns under REQUEST_CODE_TOKENIZE.
        Intent intent = Checkout.createTokenizeIntent(this, new PaymentParameters(
                new Amount(sum, java.util.Currency.getInstance("RUB")),
                getString(R.string.app_name),
                "Описание товара",
                deliveryZone.getCardPaymentSystem().getYandex().getMobileSdkKey(),
                deliveryZone.getCardPaymentSystem().getYandex().getShopId(),
                paymentMethodTypes,
                deliveryZone.getCardPaymentSystem().getYandex().getGatewayId()), new TestParameters(true));

        startActivityForResult(intent, REQUEST_CODE_TOKENIZE);

    }

    /**
     * Status event for the Yandex flow. "succeeded" rebuilds the order, records the payment in RUB
     * minor units (300 becomes 30000.0) and posts it. "waiting_for_capture" asks the presenter to
     * confirm, and "pending" polls again. "canceled" and any other status show an alert and hide
     * progress. money must have been set, or unboxing it throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void checkPayment(CheckPayment pay) {
        String status = pay.getStatus();
        ShowAlert alert = new ShowAlert((bool) -> {
        });
        switch (status) {
            case "succeeded": {
                StringBuilder products = new StringBuilder();
                for (int position = 0; position < mPresenter.getPurchases().size(); position++) {
                    products.append(mPresenter.getPurchases().get(position).getName())
                            .append(" шт: ")
                            .append(mPresenter.getPurchases().get(position).getAmount())
                            .append(" ;");
                }
                generateComments(null);

                mResponsePostOrder.setPayment(new Payment(1, money * 100, "RUB"));
                String paymentMethod = getString(R.string.card_only);

                if (mConstants.isIiko()) {
                    postOrderToIiko(true, true, false);
                } else {
                    mPresenter.postOrder(mResponsePostOrder, paymentMethod, status);
                }
                showProgress(getString(R.string.please_wait), getString(R.string.loadings));
            }
            break;
            case "waiting_for_capture":
                mPresenter.confirmPay(paymentId, money);
                AppLogger.log("checkPayment: waiting_for_capture");
                break;
            case "pending":
                mPresenter.checkPayment(paymentId);
                AppLogger.log("checkPayment: pending");
                break;
            case "canceled":
                alert.showAlertOk(this, getString(R.string.payment_status_canceled));
                AppLogger.log("checkPayment: canceled");
                hideProgress();
                break;
            default:
                alert.showAlertOk(this, getString(R.string.payment_status_error));
                AppLogger.log("checkPayment: something get wrong");
                hideProgress();
                break;
        }
    }

    /**
     * 3-D Secure event: keeps the payment id for the later status check and opens the confirmation
     * page; the result comes back under REQUEST_CODE_3DS.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void isSend(Show3DSecure isSend) {
        hideProgress();
        paymentId = isSend.getId();
        startActivityForResult(Checkout.create3dsIntent(this, isSend.getConfirmationUrl()), REQUEST_CODE_3DS);
    }

    public void showErrorConfirmation() {
        hideProgress();
        ShowAlert alert = new ShowAlert((bool) -> {
        });
        alert.showAlertOk(this, getString(R.string.payment_error_confirm));
    }

    public void showErrorConnection() {
        hideProgress();
        ShowAlert alert = new ShowAlert((bool) -> {
        });
        alert.showAlertOk(this, getString(R.string.payment_error_connection));
    }


    /**
     * Routes results by request code. Each provider branch that succeeds passes a status to the
     * presenter's onCardPaymentFinished.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        ShowAlert alert = new ShowAlert((bool) -> {
        });

        // After the 3-D Secure page, OK triggers a status check when an id is known; cancel shows
        // the payment error.
        if (requestCode == REQUEST_CODE_3DS) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (!paymentId.isEmpty()) {
                        showProgress(getString(R.string.please_wait), getString(R.string.loading));
                        mPresenter.checkPayment(paymentId);
                    }
                    break;

                case Activity.RESULT_CANCELED:
                    alert.showAlertOk(this, getString(R.string.payment_status_error));
                    break;
            }
        }
        // A token from checkout is turned by the presenter into a 3-D Secure link with the stored
        // amount and a description naming the customer's phone.
        if (requestCode == REQUEST_CODE_TOKENIZE && resultCode == Activity.RESULT_OK) {
            TokenizationResult result = Checkout.createTokenizationResult(intent);

            showProgress(getString(R.string.please_wait), getString(R.string.loading));
            String description = "Оплата заказа из приложения, Номер телефона клиента: " + mPhoneNumber.getText();
            mPresenter.get3DSecureLink(result.getPaymentToken(), money, description);
        }
        // Fondy reports through a "result" extra. Only 0 passes the status on; an intent without
        // that extra reads as -1 and is ignored.
        if (requestCode == REQUEST_PAY_FONDY && resultCode == Activity.RESULT_OK) {
            int rc = intent.getIntExtra("result", -1);
            if (rc == 0) {
                String status = intent.getStringExtra("status");
                mPresenter.onCardPaymentFinished(status);
            }
        }
        // These providers must return a "status" extra on RESULT_OK, and a missing one throws
        // IllegalArgumentException. Non-OK results are ignored here.
        if (requestCode == REQUEST_PAY_WAY_FOR_PAY && resultCode == Activity.RESULT_OK) {
            String status = intent.getStringExtra("status");
            if (status == null) {
                throw new IllegalArgumentException("Payment method must return the status of the transactions");
            }
            mPresenter.onCardPaymentFinished(status);
        }
        if (requestCode == REQUEST_PAY_YANDEX && resultCode == Activity.RESULT_OK) {
            String status = intent.getStringExtra("status");
            if (status == null) {
                throw new IllegalArgumentException("Payment method must return the status of the transactions");
            }
            mPresenter.onCardPaymentFinished(status);
        }

        if (requestCode == REQUEST_PAY_UNI_PAY && resultCode == Activity.RESULT_OK) {
            String paymentStatus = intent.getStringExtra("status");
            if (paymentStatus == null) {
                throw new IllegalArgumentException("Payment method must return the status of the transactions");
            }
            mPresenter.onCardPaymentFinished(paymentStatus);
        }
        if (requestCode == REQUEST_PAY_VIVA_WALLET && resultCode == Activity.RESULT_OK) {
            String paymentStatus = intent.getStringExtra("status");
            if (paymentStatus == null) {
                throw new IllegalArgumentException("Payment method must return the status of the transactions");
            }
            mPresenter.onCardPaymentFinished(paymentStatus);
        }
        if (requestCode == REQUEST_PAY_LIQPAY && resultCode == Activity.RESULT_OK) {
            String status = intent.getStringExtra("status");
            if (status == null) {
                throw new IllegalArgumentException("Payment method must return the status of the transactions");
            }
            mPresenter.onCardPaymentFinished(status);
        }
        if (requestCode == REQUEST_PAY_CLEVER && resultCode == Activity.RESULT_OK) {
            String status = intent.getStringExtra("status");
            if (status == null) {
                throw new IllegalArgumentException("Payment method must return the status of the transactions");
            }
            mPresenter.onCardPaymentFinished(status);
        }
        // Velvetec is handled for every result code. OK with a Bill passes the bill's status on. A
        // null bill is shown as an error and logged. Any other result shows the payment error.
        if (requestCode == REQUEST_PAY_VELVETEC) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                Bill bill = (Bill) intent.getSerializableExtra("BILL");
                if (bill != null) {
                    mPresenter.onCardPaymentFinished(bill.status);
                } else {
                    showPaymentErrorMsg();
                    AppLogger.toCrashlytics(new RuntimeException("Velvetec return bill null"));
                }
            } else {
                showPaymentErrorMsg();
            }
        }
    }

    public void errorToast(String error) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Registers only once, because EventBus throws if the same subscriber registers twice and
        // onResume runs on every return to the screen.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Focus goes back to the first empty field each time the screen resumes.
        updateFocus();
    }

    @Override
    public void onDestroy() {
        // Hides progress and destroys the web view. It then leaves the bus, detaches from the
        // presenter and disposes pending Rx work such as the web view hide timer.
        super.onDestroy();
        hideProgress();
        if (vw != null)
            vw.destroy();
        EventBus.getDefault().unregister(this);
        mPresenter.unbindView();
        mDisposable.dispose();
    }

    /**
     * Starts WayForPay's Google Pay flow with merchant login, domain, secret and one product per
     * purchase (name, price, amount). A missing config, login or secret throws. The result returns
     * under REQUEST_PAY_WAY_FOR_PAY.
     */
    public void payWayForPayGp(double finalSum) {
        WayForPay wayForPay = Objects.requireNonNull(mPresenter.getDeliveryZone().getCardPaymentSystem())
                .getWayForPay();
        if (wayForPay == null) {
            throw new RuntimeException("WayForPay is null");
        }
        ArrayList<ProductWayForPay> products = new ArrayList<>();
        for (com.galmevio.shifu.domain.model.shifu.Product product : mPresenter.getPurchases()) {
            products.add(new ProductWayForPay(product.getName(), product.getPrice(), product.getAmount()));
        }

        startActivityForResult(PayWayForPayGpActivity.newIntent(this, finalSum, Objects.requireNonNull(wayForPay.getMerchantLogin()),
                wayForPay.getMerchantDomain(), Objects.requireNonNull(wayForPay.getMerchantSecretKey()),
                products),
                REQUEST_PAY_WAY_FOR_PAY);
    }

    /**
     * Opens the Yandex Kassa screen with amount, phone, bank card, the zone's Yandex config and
     * RUB; the result returns under REQUEST_PAY_YANDEX.
     */
    public void payYandexGp(double finalSum) {

        DeliveryZone deliveryZone = mPresenter.getDeliveryZone();

        startActivityForResult(PayYandexKassaActivity.Companion.newIntent(this, new PayYandexKassaActivity.Data(
                finalSum,
                "",
                "",
                phoneNumber,
                PaymentMethodType.BANK_CARD,
                deliveryZone.getCardPaymentSystem().getYandex(),
                "RUB",
                ""
        )),
        REQUEST_PAY_YANDEX);
    }

    /**
     * Builds and signs a WayForPay request from the zone config and the purchases, posts it, and
     * shows the returned HTML in the web view. The presenter is told when loading starts,
     * finishes, completes or fails. paymentId becomes the order reference.
     */
    public void postWayForPay(Double finalSum, String paymentId) {

        mPresenter.onWayForPayLoadStarted();
        DeliveryZone deliveryZone = mPresenter.getDeliveryZone();
        WayForPayBody wayForPayBody = new WayForPayBody();
        wayForPayBody.setMerchantAccount(deliveryZone.getCardPaymentSystem().getWayForPay().getMerchantLogin());
        wayForPayBody.setMerchantDomainName(deliveryZone.getCardPaymentSystem().getWayForPay().getMerchantDomain());
        wayForPayBody.setOrderReference(paymentId);
        wayForPayBody.setOrderDate(Calendar.getInstance().getTimeInMillis());
        wayForPayBody.setAmount(finalSum);
        wayForPayBody.setCurrency("UAH");

        // The name, count and price lists are filled in the same loop, so index i in each list
        // refers to the same purchase.
        for (int i = 0; i < mPresenter.getPurchases().size(); i++) {
            wayForPayBody.getProductNames().add(mPresenter.getPurchases().get(i).getName());
            wayForPayBody.getProductCounts().add(mPresenter.getPurchases().get(i).getAmount());
            wayForPayBody.getProductPrices().add(mPresenter.getPurchases()
                    .get(i).getPrice());
        }

        // The signature is the HMAC-MD5 of the body's signature string, keyed with the merchant
        // secret. If that throws, the error is printed and the body is sent without
        // setMerchantSignature having been called.
        String signatureString = wayForPayBody.toMerchantSignatureString();
        try {
            String signature = HmacMD5Generator.calculateMD5(
                    signatureString,
                    deliveryZone.getCardPaymentSystem().getWayForPay().getMerchantSecretKey());
            wayForPayBody.setMerchantSignature(signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = wayForPayBody.toRequestBody();
        // When Google Pay is activated, the body variant with Google Pay is sent instead.
        if (mPresenter.isGooglePayActivated())
            requestBody = wayForPayBody.toRequestBodyWithGp();


        // Retrofit delivers this callback on the main thread on Android, so the web view can be
        // touched directly.
        mPresenter.getApiWayForPay().postPaymentWayForPay(requestBody).enqueue(new Callback<ResponseBody>() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Console messages from the page go to logcat; returning true marks them handled.
                vw.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                        consoleMessage.message();
                        Log.d("TAG", "onConsoleMessage: " + consoleMessage.message());
                        return true;
                    }
                });
                // Scripts and DOM storage are switched on for the payment page.
                vw.getSettings().setJavaScriptEnabled(true);
                vw.getSettings().setDomStorageEnabled(true);
                vw.setWebViewClient(new WebViewClient() {
                    // Per-client flag: several finishing URLs can start in one session, but
                    // onWayForPayFinished is called only once.
                    boolean onWayForPayFinished = false;

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // The pay page finishing its load ends the presenter's loading state.
                        if (url.contains("https://secure.wayforpay.com/pay")) {
                            mPresenter.onWayForPayLoadFinished();
                        }
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {

                        // A Google Pay URL hands off to the native flow through payWayForPayGp.
                        // The web view is hidden 2 seconds later on the main thread.
                        if (url.contains("https://pay.google.com")) {
                            payWayForPayGp(finalSum);
                            mDisposable.add(Single.just(1)
                                    .delay(2, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(integer -> {
                                        vw.setVisibility(View.GONE);
                                    }));

                            return;
                        }
                        // The closing, 3-D Secure completion and emv completion URLs mark the
                        // payment flow as finished.
                        if (url.startsWith("https://secure.wayforpay.com/closing")
                                || url.startsWith("https://secure.wayforpay.com/complete3d")
                                || url.startsWith("https://secure.wayforpay.com/emv2upc/complete")) {
                            if (!onWayForPayFinished) {
                                onWayForPayFinished = true;
                                mPresenter.onWayForPayFinished(wayForPayBody);
                            }
                        }


                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning false keeps every navigation inside this web view.
                        return false;
                    }
                });

                try {
                    // An unsuccessful or empty response reports failure and leaves the web view
                    // hidden.
                    if (!response.isSuccessful() || response.body() == null) {
                        mPresenter.onWayForPayFailed();
                        return;
                    }
                    // The base URL is the pay page, so relative links and scripts resolve against
                    // the gateway. The view becomes visible only after loading begins.
                    vw.loadDataWithBaseURL("https://secure.wayforpay.com/pay", response.body().string(), "text/html", "UTF-8", "");
                    vw.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                    mPresenter.onWayForPayFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mPresenter.onWayForPayFailed();
                AppLogger.e(t);
            }
        });
    }

    /**
     * Loads a given response's HTML into the web view with empty page handlers. body().string()
     * may throw IOException, which this method passes on to its caller.
     */
    public void loadHtml(Response<ResponseBody> response) throws IOException {
        vw.setWebChromeClient(new WebChromeClient());
        vw.getSettings().setJavaScriptEnabled(true);

        vw.getSettings().setDomStorageEnabled(true);
        vw.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        // the response body can be read only once
        String html = response.body().string();
        // Logs only whether the HTML was empty.
        Log.d("TAG", String.valueOf(html.isEmpty()));
        vw.loadDataWithBaseURL("https://secure.wayforpay.com/pay", html, "text/html", "UTF-8", "");
    }

    @SuppressLint("SetTextI18n")
    public void setUser(User user) {

        // The bonus text uses the bonuses formatter, and the checkbox is enabled only for a
        // positive balance. Name and phone are set whatever the bonus setting.
        if (mConstants.isBonuses()) {
            if (TextUtils.isEmpty(user.getBonus())) {
                user.setBonus("0.0");
            }
            mUserBonuses = Double.parseDouble(user.getBonus());
            bonus = TextHelper.getInstance().formatDoubleToBonusesString(mUserBonuses);
            String text = getString(R.string.write_of_bonuses)
                    + " (" + bonus + getString(R.string.currency) + ")";
            mRemoveBonus.setText(text);

            if (mUserBonuses > 0) {
                mRemoveBonus.setEnabled(true);
            } else {
                mRemoveBonus.setEnabled(false);
            }
        }

        mUserName.setText(user.getmFirstName());
        mPhoneNumber.setText(user.getmPhone());
    }


    public void setStreets(List<String> streets) {
        // Keeps the given list as the suggestion source; picking a suggestion moves focus to the
        // house number.
        mStreets = streets;
        ArrayAdapter adapter = new ArrayAdapter<>(this,
                R.layout.support_simple_spinner_dropdown_item, this.mStreets);
        mStreet.setAdapter(adapter);
        mStreet.setOnItemClickListener((parent, view, position, id) -> mHouseNumber.requestFocus());
    }


    public void showProgress() {
        // Shorthand used by callers that don't pass their own texts.
        showProgress(getString(R.string.loading), getString(R.string.please_wait));
    }


    public void showPaymentErrorMsg() {
        new AlertDialog.Builder(this)
                .setPositiveButton(android.R.string.ok, null)
                .setMessage(R.string.payment_status_error)
                .show();
    }

    public void showLoadingDataErrorMessage() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fragment_ordering_msg_error_loading_data)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    public void showWeAreOpenFromMessage() {
        // The message names today's begin and end working hours from the presenter.
        WorkingHours workingHours = mPresenter.getWorkingHoursForToday();
        String message = getString(R.string.we_work_from_before, workingHours.getBegin(), workingHours.getEnd());
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    @SuppressLint("SimpleDateFormat")
    public void showNearestOrderTime(long time) {
        // Shows the nearest possible time as hours and minutes.
        String formattedTime = new SimpleDateFormat("HH:mm").format(time);

        // OK accepts that time: the presenter skips its default self-service duration check with
        // it, then the UI refreshes.
        DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
            mPresenter.onBtnSkipCheckServerDefaultSelfServiceDurationClick(time);
            updateUI();
        };

        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.nearest_order_time, formattedTime))
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }

    public void showWeAreClosedTodayMessage() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fragment_ordering_we_are_closed_msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void showNeedCallPhonePermissionMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fragment_ordering_need_call_phone)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    public void showMinDeliverySumMsg(double sum) {
        String currency = getString(R.string.currency);
        String message = getString(R.string.if_order_low, sum, currency);
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    public void showMinDeliverySumForAreaMsg(double sum) {
        String currency = getString(R.string.currency);
        String message = getString(R.string.fragment_ordering_min_sum_for_area, sum, currency);
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    public void showSelectDeliveryZoneMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fragment_ordering_delivery_zone_title)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    public void showSelectSticksMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fragment_ordering_select_stick_msg)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    public void showSelectTimeMsg() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.warning)
                .setMessage(R.string.choose_the_time)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> mTime.performClick())
                .create()
                .show();
    }

    public void showSelectPointMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fragment_ordering_select_point)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    public void showSetApartmentMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fragment_ordering_set_apartment_msg)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    public void showSetEntranceMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fragment_ordering_set_entrance_msg)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    public void showSetFloorMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fragment_ordering_set_floor_msg)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    public void showNoPointsMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.dialog_error_delivery_points)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }


    public void showUnknownErrorMsg() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.unknown_error)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    public void showOkMsg(@StringRes int messageId) {
        new AlertDialog.Builder(this)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    public void showStreetNotFoundMsg() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.warning)
                .setMessage(R.string.order_by_phone)
                .setPositiveButton(R.string.call, (dialog, which) -> mPresenter.onBtnOrderByPhoneClick())
                .create()
                .show();
    }

    /**
     * Without CALL_PHONE permission, ACTION_DIAL only opens the dialer with the number. With it,
     * ACTION_CALL places the call directly.
     */
    public void callPhone(@NonNull String phone) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent()
                    .setAction(Intent.ACTION_DIAL)
                    .setData(Uri.parse("tel:" + phone))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent()
                    .setAction(Intent.ACTION_CALL)
                    .setData(Uri.parse("tel:" + phone))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public void showGift(com.galmevio.shifu.domain.model.shifu.Product product) {
        // Shows the gift product in a dialog fragment on the support fragment manager.
        GiftProductDialog.newInstance(product).show(getSupportFragmentManager());
    }

    public void closeWayForPay() {
        // Hides the WayForPay page without destroying it.
        vw.setVisibility(View.GONE);
    }

    /**
     * Returns 0 when the presenter says bonuses don't apply to this order type. An empty or zero
     * input means the whole balance. The result is then capped by the order share. Example: total
     * 1000, 10%, balance 150. Input 30 gives min(30, 150) = 30, then min(30, 100) = 30. Input 0
     * gives 150, then min(150, 100) = 100.
     */
    public double getBonusesForSum(double totalSum) {
        if (!isBonusesForOrderType()) return 0.0;
        double bonusesCount = getInputBonusesCount();

        if (bonusesCount == 0) bonusesCount = mUserBonuses;
        else bonusesCount = Math.min(bonusesCount, mUserBonuses);

        double maxBonusesByOrder = (totalSum / 100) * mConstants.getDiscountOnOrder();
        double bonuses;
        bonuses = Math.min(bonusesCount, maxBonusesByOrder);

        return bonuses;
    }


    /**
     * Empty text reads as 0. Text that parseDouble rejects, such as a lone ".", throws
     * NumberFormatException.
     */
    private double getInputBonusesCount() {
        return mEtRemoveCountBonus.getText().toString().isEmpty()
                ? 0
                : Double.parseDouble(mEtRemoveCountBonus.getText().toString());
    }

    public boolean isCheckBonuses() {
        // Bonuses count as applied only when the box is checked and the balance is above 0.
        return mRemoveBonus.isChecked() && mUserBonuses > 0;
    }

    public boolean isDelivery() {
        return isDelivery;
    }

    public void setDelivery(boolean delivery) {
        this.isDelivery = delivery;
    }

    public boolean isNotCallCheck() {
        return mCheckBoxNotCall.isChecked();
    }

    public Address getAddress() {
        // Address from the form fields and the stored extra fields, with the user's city from
        // preferences.
        Address address = new Address();
        address.setCity(mPresenter.getPreferencesManager().getUserCityName());
        address.setStreet(mStreet.getText().toString());
        address.setHome(mHouseNumber.getText().toString());
        address.setApartment(this.mApartmentToAlert);
        address.setEntrance(this.mEntranceToAlert);
        address.setFloor(this.mFlorToAlert);
        return address;
    }

    public String getUserComment() {
        return mComment.getText().toString();
    }

    public String getCountStick() {
        return mCountStick.getText().toString();
    }

    public int getTrainingStickCount() {
        // Non-numeric or empty counter text reads as 0 instead of throwing.
        String stickCount = mCountStick1.getText().toString();
        if (!TextUtils.isEmpty(stickCount)) {
            try {
                return Integer.parseInt(stickCount);
            } catch (NumberFormatException e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public int getStickCount() {
        // Same parsing rule as for training sticks: empty or non-numeric text reads as 0.
        String stickCount = mCountStick.getText().toString();
        if (!TextUtils.isEmpty(stickCount)) {
            try {
                return Integer.parseInt(stickCount);
            } catch (NumberFormatException e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public DeliveryId getDeliveryId() {
        return terminalID;
    }

    public PaymentMethods getPaymentMethod() {
        return mPaymentMethods;
    }

    public long getOrderTime() {
        // Falls back to the presenter's nearest available time when no time was chosen (value 0).
        return mTimestampSushiMaster == 0 ? mPresenter.getAvailableOrderTime() : mTimestampSushiMaster;
    }

    public long getSelectedTime() {
        return mTimestampSushiMaster;
    }

    public void setSelectedTime(long time) {
        mTimestampSushiMaster = time;
    }

    @SuppressLint("SimpleDateFormat")
    public void clearTime() {
        mTimestampSushiMaster = 0;
        if (mConstants.isOrderAutoTime()) {
            double availableOrderTime = mPresenter.getAvailableOrderTime();
            SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
            // format gets a double here; Format.format accepts any Number and reads it as epoch
            // milliseconds.
            String timeText = mConstants.getApp().getShowNearestOrderTime()
                    ? hourMinuteFormat.format(availableOrderTime) + " " + getString(R.string.enter_the_time)
                    : getString(R.string.enter_the_time);
            mTime.setText(timeText);
        } else {
            mTime.setText(getString(R.string.choose_the_time));
        }
        mTime.setTextColor(getResources().getColor(R.color.gray_middle));
    }

    @SuppressLint("SimpleDateFormat")
    public void updateTime() {
        // A zero time falls back to clearTime's placeholder; any other time is shown as date and
        // time in black.
        if (mTimestampSushiMaster == 0) {
            clearTime();
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            mTime.setText(format.format(mTimestampSushiMaster));
            mTime.setTextColor(mBlackColor);
        }
    }

    /**
     * Every edit to the street tells the presenter the address changed.
     */
    @OnTextChanged(R.id.street)
    void onStreetChanged() {
        mPresenter.onAddressChanged();
    }

    /**
     * Every edit to the house number tells the presenter the address changed.
     */
    @OnTextChanged(R.id.houseNumber)
    void onHouseChanged() {
        mPresenter.onAddressChanged();
    }

    /**
     * The IME "next" action moves focus on and consumes the action; other actions fall through.
     */
    @OnEditorAction(R.id.street)
    boolean onStreetAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            mHouseNumber.requestFocus();
            return true;
        }
        return false;
    }

    @OnEditorAction(R.id.houseNumber)
    boolean onHouseNumberAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            mComment.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * The IME "done" action on the comment acts like the confirm button.
     */
    @OnEditorAction(R.id.orderComment)
    boolean onOrderCommentAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            clickToConfirmationBtn();
            return true;
        }
        return false;
    }

    /**
     * Text changes on either counter, including the ones set by the plus and minus buttons,
     * refresh the whole UI.
     */
    @OnTextChanged({R.id.countStick, R.id.countStick1})
    void onStickCountChanged() {
        updateUI();
    }

    /**
     * Marks the field with an error but does not clamp the value; getBonusesForSum does the
     * clamping. Example: cap 100 with input 120 shows the limit "100.00". Cap 100 with input 80
     * and a balance of 50 shows the not-enough error.
     */
    @SuppressLint("DefaultLocale")
    @OnTextChanged(R.id.etRemoveCountBonus)
    void onBonusesCountTextChanged() {
        double bonusesCount = getInputBonusesCount();
        double totalWithDiscounts = mPresenter.getTotalSumWithDiscounts();
        double maxBonusesByOrder = (totalWithDiscounts / 100) * mConstants.getDiscountOnOrder();

        if (bonusesCount > maxBonusesByOrder) {
            String currency = getString(R.string.currency);
            String value = String.format("%.2f", maxBonusesByOrder);
            String message = getString(R.string.fragment_ordering_bonuses_limit, value, currency);
            mEtRemoveCountBonus.setError(message);
        } else if (bonusesCount > mUserBonuses) {
            String message = getString(R.string.fragment_ordering_not_enough_bonuses);
            mEtRemoveCountBonus.setError(message);
        }


        updateTextViewTotalSum();
    }

    private boolean isBonusesForOrderType() {
        return mPresenter.isBonusesForOrderType();
    }

    /**
     * Re-applies everything that depends on the mode, the zone and the config. This covers bonus
     * row, bank commission, buttons, address block, point spinner, warning and discount. Focus,
     * total, zones and delivery text follow.
     */
    public void updateUI() {

        if (isBonusesForOrderType()) {
            if (getPickupDiscount() > 0 && !isDelivery())
                mTvPickupDiscount.setVisibility(View.VISIBLE);
            else mTvPickupDiscount.setVisibility(View.GONE);
            llBonus.setVisibility(View.VISIBLE);
        } else {
            llBonus.setVisibility(View.GONE);
        }

        DeliveryZone deliveryZone = mPresenter.getDeliveryZone();
        // The bank commission line shows only when the zone has a card payment system with a
        // positive percent.
        if (deliveryZone.getCardPaymentSystem() != null) {
            double bankCommissionPercent = deliveryZone.getCardPaymentSystem().getBankCommissionPercent();
            if (bankCommissionPercent > 0) {
                mTvBankCommission.setVisibility(View.VISIBLE);
                String template = getString(R.string.fragment_ordering_bank_commission, bankCommissionPercent);
                mTvBankCommission.setText(template);
            } else {
                mTvBankCommission.setVisibility(View.GONE);
            }
        } else {
            mTvBankCommission.setVisibility(View.GONE);
        }

        // Delivery mode: active button styles, the address block, and the delivery-info text when
        // configured.
        if (isDelivery()) {
            mBtnPickup.setBackground(getResources().getDrawable(R.drawable.right_linear_active));
            mBtnDelivery.setBackground(getResources().getDrawable(R.drawable.left_linear_unactive));

            mText4.setText(R.string.deliver_to);
            mSpinnerText.setText(R.string.delivery_from);
            mLinearAddress.setVisibility(View.VISIBLE);
            if (mConstants.getShowDeliveryInfo())
                deliveryTextView.setVisibility(View.VISIBLE);
            // Without terminals for delivery, the chosen point is dropped and the spinner is
            // hidden.
            if (mConstants.isTerminalsForDeliveryEnabled()) {
                llSpinnerPoint.setVisibility(View.VISIBLE);
            } else {
                terminalID = null;
                llSpinnerPoint.setVisibility(View.GONE);
            }
            // The house number and extra fields are shown in iiko mode or when extra address
            // fields are enabled.
            if (mConstants.isIiko() || mConstants.isAdditionalAddressFieldsEnabled()) {
                mLinearHouseNumber.setVisibility(View.VISIBLE);
                mLinearAdditionalFields.setVisibility(View.VISIBLE);
            }
        } else {
            mBtnPickup.setBackground(getResources().getDrawable(R.drawable.right_linear_unactive));
            mBtnDelivery.setBackground(getResources().getDrawable(R.drawable.left_linear_active));
            mText4.setText(R.string.pick_up_in);
            mSpinnerText.setText(R.string.choose_point_picup);
            mLinearAddress.setVisibility(View.GONE);
            mLinearHouseNumber.setVisibility(View.GONE);
            deliveryTextView.setVisibility(View.GONE);
            mLinearAdditionalFields.setVisibility(View.GONE);
            // Pickup mode shows the point spinner only when points exist and pickup terminals are
            // on.
            if (!mPresenter.getPointsList().isEmpty()) {

                if (mConstants.isTerminalsForPickupEnabled()) {
                    llSpinnerPoint.setVisibility(View.VISIBLE);
                } else {
                    llSpinnerPoint.setVisibility(View.GONE);
                }
                // A chosen point is re-read from the presenter's list at the spinner's current
                // index.
                if (mTerminalIndex != -1) {
                    terminalID = mPresenter.getPointsList().get(mPoints.getSelectedIndex());
                }
            } else {
                llSpinnerPoint.setVisibility(View.GONE);
            }
            if (mConstants.isIiko())
                mLinearHouseNumber.setVisibility(View.GONE);
        }

        // Example: bonuses not allowed with card and percent 20 give "<cash only> <from the sum
        // 20>". When bonuses are allowed and percent is 100 or more, the text is empty and hidden.
        String warning = mConstants.getAllowBonusesForCardPayment() ? "" : getString(R.string.only_pay_cash);
        if (percent < 100) {
            warning += " " + getString(R.string.from_the_sum, String.valueOf(
                    (int) percent));
        }
        if (TextUtils.isEmpty(warning)) {
            mTvWarning.setVisibility(View.GONE);
        } else {
            mTvWarning.setVisibility(View.VISIBLE);
            mTvWarning.setText(warning);
        }

        updateDiscount();

        // A preselected terminal in the config hides the spinner in both modes.
        if (mConstants.getSelectedTerminal() != null) llSpinnerPoint.setVisibility(View.GONE);


        updateFocus();
        updateTextViewTotalSum();
        setupDeliveryZones();
        deliveryTextView.setText(getDeliveryPriceText());
    }

    /**
     * Focuses the first empty field among street, house number and comment. The address fields are
     * considered only while the address block is visible.
     */
    private void updateFocus() {
        if (mLinearAddress.getVisibility() == View.VISIBLE
                && mStreet.getVisibility() == View.VISIBLE
                && mStreet.getText().toString().isEmpty()) {
            mStreet.requestFocus();
        } else if (mLinearAddress.getVisibility() == View.VISIBLE
                && mHouseNumber.getVisibility() == View.VISIBLE
                && mHouseNumber.getText().toString().isEmpty()) {
            mHouseNumber.requestFocus();
        } else if (mComment.getText().toString().isEmpty()) {
            mComment.requestFocus();
        }
    }

    /**
     * A configured description for the current mode takes priority over any numeric discount.
     */
    private void updateDiscount() {

        if (isDelivery() && mConstants.getDeliveryDiscountDescription() != null) {
            mTvPickupDiscount.setText(mConstants.getDeliveryDiscountDescription());
            mTvPickupDiscount.setVisibility(View.VISIBLE);
        } else if (!isDelivery() && mConstants.getPickupDiscountDescription() != null) {
            mTvPickupDiscount.setText(mConstants.getPickupDiscountDescription());
            mTvPickupDiscount.setVisibility(View.VISIBLE);
        } else {
            // The other mode's discount is zeroed only when the current mode's discount is
            // positive. Example: pickup mode with pickup 0 and delivery 5 still shows the delivery
            // text "5".
            double pickupDiscount = getPickupDiscount();
            double deliveryDiscount = getDeliveryDiscount();
            if (isDelivery() && deliveryDiscount > 0) {
                pickupDiscount = 0;
            } else if (!isDelivery() && pickupDiscount > 0) {
                deliveryDiscount = 0;
            }
            if (deliveryDiscount > 0) {
                String template = getString(R.string.discount_delivery, String.valueOf((int) getDeliveryDiscount()));
                mTvPickupDiscount.setText(template);
                mTvPickupDiscount.setVisibility(View.VISIBLE);
            } else if (pickupDiscount > 0) {
                String template = getString(R.string.discount_gs, String.valueOf((int) getPickupDiscount()));
                mTvPickupDiscount.setText(template);
                mTvPickupDiscount.setVisibility(View.VISIBLE);
            } else {
                mTvPickupDiscount.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Value the next total animation starts from. It is set to the target at once, so a new
     * animation starts from the last target even if the previous one was cut short.
     */
    private double mLastSum = 0;
    /**
     * Holds Rx work that onDestroy disposes, such as the delayed web view hide.
     */
    private RxCompositeDisposable mDisposable = new RxCompositeDisposable();
    /**
     * Holds the running total animation; it is disposed before each new one is added.
     */
    private RxCompositeDisposable mAnimDisposable = new RxCompositeDisposable();

    /**
     * Animates the total label from the last target to the presenter's current sum, formatting
     * each step as a price with currency.
     */
    private void updateTextViewTotalSum() {
        double newSum = mPresenter.getSumForView();
        mAnimDisposable.dispose();
        mAnimDisposable.add(AnimationManager.INSTANCE.runSumAnimation(mLastSum, newSum, sum -> {
            String currency = getString(R.string.currency);
            String value = TextHelper.getInstance().formatDoubleToPriceString(sum) + " " + currency;
            mTotalSum.setText(value);
        }));
        mLastSum = newSum;
    }

    /**
     * The zone spinner is shown only in delivery mode, with auto-select off and at least one zone.
     * It is filled only while it has no items, so the selection survives repeated updateUI calls.
     */
    @SuppressLint("SetTextI18n")
    private void setupDeliveryZones() {
        List<DeliveryZone> deliveryZones = mConstants.getDeliveryZones();
        if (!mConstants.getCity().getDeliveryZoneAutoSelectEnable()
                && deliveryZones != null
                && deliveryZones.size() > 0
                && isDelivery()) {
            mDeliveryZonesContainer.setVisibility(View.VISIBLE);
            List<String> items = mDeliveryZonesSpinner.getItems();
            if (items == null || items.size() <= 0) {
                List<String> nameList = new ArrayList<>();
                for (DeliveryZone item : deliveryZones) {
                    nameList.add(item.getName());
                }
                mDeliveryZonesSpinner.setBackground(getDrawable(R.drawable.bg_item_review));
                mDeliveryZonesSpinner.setItems(nameList);
                // A pick passes the zone at that position to the presenter and refreshes the
                // delivery price text.
                mDeliveryZonesSpinner.setOnItemSelectedListener((view, position, id, item) -> {
                    mPresenter.onDeliveryZoneChanged(deliveryZones.get(position));
                    deliveryTextView.setText(getDeliveryPriceText());
                });
            }
        } else {
            mDeliveryZonesContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Prints whole prices without decimals and others with two. 50.0 gives "50". 49.5 gives 495 %
     * 10 = 5, so "49.50". 49.05 gives 490.5 % 10 = 0.5, so "49.05".
     */
    @SuppressLint("DefaultLocale")
    private String getDeliveryPriceText() {
        DeliveryZone deliveryZone = mPresenter.getDeliveryZone();
        String currency = getString(R.string.currency);
        String deliveryPrice = deliveryZone.getDelivery() * 10 % 10 == 0
                ? String.valueOf((int) deliveryZone.getDelivery())
                : String.format("%.2f", deliveryZone.getDelivery());

        String freeDeliveryLimit = deliveryZone.getDeliveryFreeLimit() * 10 % 10 == 0
                ? String.valueOf((int) deliveryZone.getDeliveryFreeLimit())
                : String.format("%.2f", deliveryZone.getDeliveryFreeLimit());

        String text;
        // Order of choice: the zone's own info text; free when the limit is 0 and delivery isn't
        // always paid; price only when the limit is 0; otherwise price plus the free-from limit.
        if (!TextUtils.isEmpty(deliveryZone.getDeliveryInfoText())) {
            text = deliveryZone.getDeliveryInfoText();
        } else if (deliveryZone.getDeliveryFreeLimit() == 0 && !deliveryZone.getAlwaysPaidDelivery()) {
            text = getString(R.string.free_delivery);
        } else if (deliveryZone.getDeliveryFreeLimit() == 0) {
            text = getString(R.string.delivery_free, deliveryPrice, currency);
        } else {
            text = getString(R.string.delivery_free, deliveryPrice, currency) +
                    getString(R.string.delivery_free_from, freeDeliveryLimit, currency);
        }

        return text;
    }

    /**
     * A category discount from the presenter takes precedence over the config value.
     */
    private double getDeliveryDiscount() {
        CategoryDiscount discount = mPresenter.getCategoryDiscount(OrderingActivityPresenter.DELIVERY);
        return discount == null ? mConstants.getDeliveryDiscount() : discount.getDiscountPercent();
    }

    /**
     * For pickup, too, a category discount from the presenter takes precedence over the config
     * value.
     */
    private double getPickupDiscount() {
        CategoryDiscount discount = mPresenter.getCategoryDiscount(OrderingActivityPresenter.PICKUP);
        return discount == null ? mConstants.getPickupDiscount() : discount.getDiscountPercent();
    }

}
