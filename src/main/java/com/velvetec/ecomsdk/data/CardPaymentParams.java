/*
 * Card payment parameters that add three Google Pay flags to BasePaymentParams. Every constructor
 * that takes onlyGooglePay and testEnvironment also sets googlePayEnabled to true. The other
 * constructors leave all three flags false. The getter and setter for the description only
 * delegate to the base class.
 */
package com.velvetec.ecomsdk.data;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.BasePaymentParams;

@Keep
public class CardPaymentParams extends BasePaymentParams {

    /**
     * Its only writer in this class is the flagged constructor, where it is always set to true.
     */
    public boolean googlePayEnabled;

    public boolean onlyGooglePay;
    public boolean testEnvironment;

    /**
     * The base constructor takes the amount before the description, so these two arguments swap
     * order on the way up.
     */
    public CardPaymentParams(@NonNull String payeeId, @NonNull String billNumber, boolean shopOrderNumberAsRequired,
                      @NonNull String billCurrency, @NonNull String description, double billAmount) {
        super(payeeId, billNumber, shopOrderNumberAsRequired, billCurrency, billAmount, description);
    }

    public CardPaymentParams(@NonNull String payeeId, @NonNull String billNumber, boolean shopOrderNumberAsRequired,
                      @NonNull String billCurrency, @NonNull String description, double billAmount, boolean onlyGooglePay, boolean testEnvironment) {
        // Delegates to the full flagged constructor with attributes 1 to 5 set to null, which also
        // turns googlePayEnabled on.
        this(payeeId, billNumber, shopOrderNumberAsRequired, billCurrency, null,
                null, null, null, null, billAmount, description, onlyGooglePay, testEnvironment);
    }

    public CardPaymentParams(@NonNull String payeeId, @Nullable String billNumber, boolean shopOrderNumberAsRequired,
                      @NonNull String billCurrency, @Nullable String attribute1, @Nullable String attribute2,
                      @Nullable String attribute3, @Nullable String attribute4, @Nullable String attribute5,
                      double billAmount, @Nullable String description) {
        super(payeeId, billNumber, shopOrderNumberAsRequired, billCurrency, attribute1, attribute2,
                attribute3, attribute4, attribute5, billAmount, description);
    }

    /**
     * googlePayEnabled becomes true whatever onlyGooglePay is, so onlyGooglePay=false still
     * enables Google Pay.
     */
    public CardPaymentParams(@NonNull String payeeId, @Nullable String billNumber, boolean shopOrderNumberAsRequired,
                      @NonNull String billCurrency, @Nullable String attribute1, @Nullable String attribute2,
                      @Nullable String attribute3, @Nullable String attribute4, @Nullable String attribute5,
                      double billAmount, @Nullable String description, boolean onlyGooglePay, boolean testEnvironment) {
        super(payeeId, billNumber, shopOrderNumberAsRequired, billCurrency, attribute1, attribute2,
                attribute3, attribute4, attribute5, billAmount, description);
        this.googlePayEnabled = true;
        this.onlyGooglePay = onlyGooglePay;
        this.testEnvironment = testEnvironment;
    }

    /**
     * Получить описание покупки
     */
    @Override
    @Nullable
    public String getDescription() {
        return super.getDescription();
    }

    /**
     * Установить описание покупки
     */
    @Override
    public void setDescription(@Nullable String description) {
        super.setDescription(description);
    }

    /**
     * Получить признак googlePayEnabled
     */
    public boolean isGooglePayEnabled() {
        return  googlePayEnabled;
    }
    /**
     * Получить признак onlyGooglePay
     */
    public boolean isOnlyGooglePay() {
        return onlyGooglePay;
    }
    /**
     * Получить признак testEnvironment для GooglePay
     */
    public boolean isGoogleTestEnvironment() {
        // Reads testEnvironment. The equivalent getter in TokenPaymentParams is named
        // isTestEnvironment.
        return  testEnvironment;
    }
}
