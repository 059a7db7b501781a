/*
 * An Android payment screen that reads a merchant id, amount, currency and brand name from its
 * launch intent or saved state, then collects card number, expiry, CVV, email and description.
 * RxBinding streams created in init give live feedback and move focus from field to field, and the
 * pay button or the keyboard's Done action runs a full validation before payFondy. payFondy builds
 * an Order and a Card and hands both to Cloudipsp. Cloudipsp reports back through the PayCallback
 * methods, which set the activity result and finish. onCreate must call init before it touches any
 * view, and it creates Cloudipsp last because Cloudipsp needs the web view that init looks up.
 */
package io.github.welvotec.fondy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cloudipsp.android.Card;
import com.cloudipsp.android.CardInputLayout;
import com.cloudipsp.android.Cloudipsp;
import com.cloudipsp.android.CloudipspWebView;
import com.cloudipsp.android.Currency;
import com.cloudipsp.android.Order;
import com.cloudipsp.android.Receipt;
import com.jakewharton.rxbinding2.widget.RxTextView;

import org.apache.commons.validator.routines.CreditCardValidator;

import io.github.welvotec.fondy.utils.CvvUtils;
import io.github.welvotec.fondy.utils.EmailValidator;
import io.github.welvotec.fondy.utils.MaskWatcher;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class PayFondyActivity extends AppCompatActivity implements Cloudipsp.PayCallback {

  /**
   * Keys and values for the result intent; RESULT holds RESULT_PAY_PROCESSED or
   * RESULT_PAY_FAILURE, and both arrive with Activity.RESULT_OK.
   */
  public final static String RESULT = "result";
  public final static String RESULT_STATUS = "status";
  public final static String RESULT_STATUS_APPROVED = "approved";

  public final static int RESULT_PAY_PROCESSED = 0;
  public final static int RESULT_PAY_FAILURE = 1;

  /**
   * VALIDITY_MASK also supplies the separator that getDate splits on and the five-character length
   * the expiry stream waits for.
   */
  private static final String VALIDITY_MASK = "##/##";
  private static final String CREDIT_CARD_MASK = "#### #### #### #### #####";

  /**
   * The same keys serve the launch intent's extras and the saved instance state, so onCreate reads
   * either source the same way.
   */
  private final static String FONDY_ID = "fondy_id";
  private final static String SUM = "sum";
  private final static String CURRENCY = "currency";
  private final static String BRAND_NAME = "brand_name";

  private EditText mEditTextCardNumber;
  private EditText mEditTextValidity;
  private EditText mEditTextCvv;
  private EditText mEditTextEmail;
  private EditText mEditTextDescription;
  private TextView mTextBrandName;
  private TextView mTextPrice;

  private EditText mFondyEditTextCardNumber;
  private EditText mFondyEditMonth;
  private EditText mFondyEditYear;
  private EditText mFondyEditCvv;

  private CloudipspWebView mWebView;
  private CardInputLayout mCardInputLayout;

  /**
   * -1 and null mark values not yet provided; onCreate throws if any of them is still there after
   * reading its input.
   */
  private int mFondyId = -1;
  private double mSum = -1;
  private Currency mCurrency = null;
  private String mBrandName = null;

  private CreditCardValidator mCreditCardValidator = new CreditCardValidator();
  private CompositeDisposable mDisposable = new CompositeDisposable();
  private ImageView mCardValidationStatus;
  private Cloudipsp mCloudipsp;

  /**
   * The currency is stored as its toString so that onCreate can match it back against
   * Currency.values().
   */
  public static Intent newIntent(@NonNull Context context, int fondyId, double sum, @NonNull Currency currency, @NonNull String brandName){
    return new Intent(context, PayFondyActivity.class){{
      putExtra(FONDY_ID, fondyId);
      putExtra(SUM, sum);
      putExtra(CURRENCY, currency.toString());
      putExtra(BRAND_NAME, brandName);
    }};
  }

  @SuppressLint("DefaultLocale")
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    // Saved state, when present, takes precedence over the launch extras on recreation.
    if(savedInstanceState == null) {
      savedInstanceState = getIntent().getExtras();
    }

    if(savedInstanceState != null) {
      mFondyId = savedInstanceState.getInt(FONDY_ID);
      mSum = savedInstanceState.getDouble(SUM);
      mBrandName = savedInstanceState.getString(BRAND_NAME);
      String currency = savedInstanceState.getString(CURRENCY);
      // If no currency name matches, mCurrency stays null and the check below throws.
      for (Currency cur : Currency.values()) {
        if (cur.toString().equals(currency)) {
          mCurrency = cur;
        }
      }
    }

    if (mFondyId == -1 || mSum == -1 || mBrandName == null || mCurrency == null) {
      throw new IllegalArgumentException();
    }

    // init assigns every view field, so it has to run before the text and listener calls that
    // follow.
    init();

    mTextBrandName.setText(mBrandName);
    // The amount is shown with two decimals and then the currency, for example 12.5 becomes 12.50;
    // the default locale decides the decimal separator.
    mTextPrice.setText(String.format("%1$.2f %2$s", mSum, mCurrency));

    mEditTextValidity.addTextChangedListener(new MaskWatcher(VALIDITY_MASK));
    mEditTextCardNumber.addTextChangedListener(new MaskWatcher(CREDIT_CARD_MASK));

    // Cloudipsp is created last because it needs mWebView, which init looks up.
    mCloudipsp = new Cloudipsp(mFondyId, mWebView);
  }

  @Override
  protected void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(FONDY_ID, mFondyId);
    outState.putDouble(SUM, mSum);
    outState.putString(CURRENCY, mCurrency.toString());
    outState.putString(BRAND_NAME, mBrandName);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Disposing the composite ends every stream created in init, so no stream updates views after
    // destruction.
    mDisposable.dispose();
  }

  @Override
  public void onPaidProcessed(Receipt receipt) {
    // The receipt status is forwarded as a string, which callers can compare with
    // RESULT_STATUS_APPROVED.
    setResult(Activity.RESULT_OK, new Intent()
            .putExtra(RESULT, RESULT_PAY_PROCESSED)
            .putExtra(RESULT_STATUS, receipt.status.toString()));
    finish();
  }

  @Override
  public void onPaidFailure(Cloudipsp.Exception e) {
    // A failure is also returned with RESULT_OK; the exception itself is not passed to the caller.
    setResult(Activity.RESULT_OK, new Intent()
            .putExtra(RESULT, RESULT_PAY_FAILURE));
    finish();
  }

  private void init() {
    mTextBrandName = findViewById(R.id.text_brand_name);
    mTextPrice = findViewById(R.id.text_price);

    mEditTextCardNumber = findViewById(R.id.ed_card_number);
    mCardValidationStatus = findViewById(R.id.image_card_validation_status);
    mEditTextValidity = findViewById(R.id.ed_validity);
    mEditTextCvv = findViewById(R.id.ed_cvv);
    mEditTextEmail = findViewById(R.id.ed_email);
    mEditTextDescription = findViewById(R.id.ed_description);

    mWebView = findViewById(R.id.web_view);
    mCardInputLayout = findViewById(R.id.card_input_layout);

    mFondyEditTextCardNumber = findViewById(R.id.fondy_edit_card_number);
    mFondyEditMonth = findViewById(R.id.fondy_edit_mm);
    mFondyEditYear = findViewById(R.id.fondy_edit_yy);
    mFondyEditCvv = findViewById(R.id.fondy_edit_cvv);

    findViewById(R.id.btn_pay).setOnClickListener(v -> onBtnPayClick());
    findViewById(R.id.btn_cancel).setOnClickListener(v -> onBtnCancelClick());
    findViewById(R.id.image_cvv_info).setOnClickListener(v -> onBtnCvvInfoClick());

    PayFondyActivity activity = this;
    // The card stream waits for 300 ms of quiet, strips the digits out, and checks both length and
    // validity. distinctUntilChanged updates the icon and focus only when validity flips. Debounce
    // emits off the main thread, so observeOn moves the result back before views are touched.
    mDisposable.add(RxTextView.textChanges(mEditTextCardNumber)
            .debounce(300, TimeUnit.MILLISECONDS)
            .map(__ -> getCardNumber())
            .map(activity::checkCardNumber)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(activity::onCardNumberValidityChanged));

    // The expiry is checked only once all five mask characters are present. The mapped string is
    // discarded, and the field is read again through getDate.
    mDisposable.add(RxTextView.textChanges(mEditTextValidity)
            .subscribeOn(AndroidSchedulers.mainThread())
            .debounce(300, TimeUnit.MILLISECONDS)
            .filter(c -> c.length() == VALIDITY_MASK.length())
            .map(CharSequence::toString)
            .map(__ -> checkCardDate(getDate()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(activity::onDateValidityChanged));

    // The stream fires once the CVV reaches the length CvvUtils expects for the current card
    // number, 4 or 3 digits, and then focus moves on to the email field.
    mDisposable.add(RxTextView.textChanges(mEditTextCvv)
            .debounce(300, TimeUnit.MILLISECONDS)
            .filter(s -> s.length() == (CvvUtils.isCvv4Length(getCardNumber())? 4 : 3))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(__ -> activity.onCvvEntered()));

    // Pressing Done on the description keyboard runs the same validation as the pay button.
    mDisposable.add(RxTextView.editorActionEvents(mEditTextDescription)
            .filter(__ -> __.actionId() == EditorInfo.IME_ACTION_DONE)
            .subscribe(__ -> activity.onBtnPayClick()));
  }

  /**
   * Fields are checked in screen order. The first one that fails gets focus and an error, and the
   * method stops there; payFondy runs only when every check passes.
   */
  private void onBtnPayClick(){
    String cardNumber = getCardNumber();
    // проверяем номер карты
    if(!mCreditCardValidator.isValid(cardNumber)){
      mEditTextCardNumber.requestFocus();
      mEditTextCardNumber.setError(getString(R.string.fondy_error_invalid_card_number));
      return;
    }
    // проверяем дату
    if(!checkCardDate(getDate())){
      mEditTextValidity.requestFocus();
      mEditTextValidity.setError(getString(R.string.fondy_error_invalid_date));
      return;
    }
    // проверяем CVV
    if(mEditTextCvv.getText().toString().length() != (CvvUtils.isCvv4Length(getCardNumber())? 4 : 3)){
      mEditTextCvv.requestFocus();
      mEditTextCvv.setError(getString(R.string.e_invalid_cvv));
      return;
    }
    // проверяем email
    if(!EmailValidator.isValidEmail(mEditTextEmail.getText().toString())){
      mEditTextEmail.requestFocus();
      mEditTextEmail.setError(getString(R.string.fondy_error_invalid_email));
      return;
    }
    // проверяем описание платежа
    if(mEditTextDescription.getText().toString().length() < 5){
      mEditTextDescription.requestFocus();
      mEditTextDescription.setError(getString(R.string.fondy_error_invalid_description));
      return;
    }
    // запускаем платеж
    payFondy();
  }

  private void onBtnCancelClick(){
    setResult(Activity.RESULT_CANCELED);
    finish();
  }

  /**
   * The CVV dialog variant follows the CVV length that the current card number needs.
   */
  private void onBtnCvvInfoClick() {
    CvvInfoDialog.newInstance(CvvUtils.isCvv4Length(getCardNumber()))
                 .show(getSupportFragmentManager(), null);
  }

  /**
   * A valid card moves focus straight on to the expiry field.
   */
  private void onCardNumberValidityChanged(boolean validity){
    if(validity) {
      mCardValidationStatus.setImageResource(R.drawable.fondy_valid_card);
      mEditTextValidity.requestFocus();
    } else {
      mCardValidationStatus.setImageResource(R.drawable.fondy_invalid_card);
    }
  }

  private void onDateValidityChanged(boolean validity) {
    if(validity){
      mEditTextCvv.requestFocus();
    } else {
      mEditTextValidity.setError(getString(R.string.fondy_error_invalid_date));
    }
  }

  private void onCvvEntered() {
    mEditTextEmail.requestFocus();
  }

  /**
   * Replacing '#' with '0' and stripping the digits leaves "/", which is used as the split
   * pattern; for example "12/27" becomes ["12", "27"].
   */
  private String[] getDate() {
    return mEditTextValidity.getText().toString()
            .split(VALIDITY_MASK.replace('#', '0').replaceAll("\\d", ""));
  }

  private boolean checkCardDate(@NonNull String[] date) {
    // Anything other than two non-empty parts is rejected before parsing.
    if(date.length != 2 || date[0].trim().isEmpty() || date[1].trim().isEmpty()){
      return false;
    }
    int mCardMonth = Integer.parseInt(date[0].trim());
    int mCardYear = Integer.parseInt(date[1].trim());

    // Taking the year modulo 2000 gives a two-digit year, which matches the YY field.
    int mTodayYear = Calendar.getInstance().get( Calendar.YEAR ) % 2000;
    // Calendar.MONTH counts from zero, so the comparison below adds 1. When MONTH is 3, expiry
    // month 04 of the current year passes and 03 fails.
    int mTodayMonth = Calendar.getInstance().get( Calendar.MONTH );

    boolean validity  = mCardMonth > 0 &&
            mCardMonth < 13 &&
            (
                    mCardYear > mTodayYear || (mCardYear >= mTodayYear && mCardMonth >= mTodayMonth + 1)
            );
    return validity;
  }

  /**
   * Removing the non-digits drops the spaces that the card mask inserts.
   */
  private String getCardNumber(){
    return mEditTextCardNumber.getText().toString()
            .replaceAll("\\D", "");
  }

  private boolean checkCardNumber(String cardNumber){
    if (cardNumber == null) {
      return false;
    }

    int len = cardNumber.length();
    // Numbers shorter than 12 or longer than 19 digits are rejected before the validator runs.
    if (len < 12 || len > 19) {
      return false;
    }
    return mCreditCardValidator.isValid(cardNumber);
  }

  private void payFondy() {

    String email = mEditTextEmail.getText().toString();
    String description = mEditTextDescription.getText().toString();

    // The amount goes to minor units with rounding rather than truncation; 19.99 * 100 is
    // 1998.999..., which rounds to 1999. The order id is "vb_" followed by the current millisecond
    // timestamp.
    Order order = new Order((int) Math.round(mSum * 100), mCurrency, "vb_" + System.currentTimeMillis(), description, email);
    order.setLang(Order.Lang.en);


    // pay runs only when confirm returns a Card; any exception that the handler throws propagates
    // out of this method.
    Card card = getCard();
    if(card != null) {
      mCloudipsp.pay(card, order, this);
    }
  }

  /**
   * The entered values are copied into the fondy_ edit texts before mCardInputLayout is asked to
   * confirm a Card. date has two parts here because onBtnPayClick has already passed
   * checkCardDate.
   */
  private Card getCard() {
    String cardNumber = getCardNumber();
    String[] date = getDate();
    String cvv = mEditTextCvv.getText().toString();

    mFondyEditTextCardNumber.setText(cardNumber);
    mFondyEditMonth.setText(date[0]);
    mFondyEditYear.setText(date[1]);
    mFondyEditCvv.setText(cvv);

    return mCardInputLayout.confirm(new CardInputLayout.ConfirmationErrorHandler() {
      @Override
      public void onCardInputErrorCatched(CardInputLayout cardInputLayout, EditText editText, String s) {
        // Any field error that confirm reports becomes an IllegalArgumentException carrying the
        // reported message.
        throw new IllegalArgumentException(s);
      }

      @Override
      public void onCardInputErrorClear(CardInputLayout cardInputLayout, EditText editText) {

      }
    });
  }
}
