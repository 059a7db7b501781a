/*
 * Payment parameters for paying with a stored card token. They add the card mask, the token and
 * Google Pay flags to BasePaymentParams. They are built either directly or from a
 * TokenTransferParams, whose base values, mask and token are copied. Constructors that take
 * onlyGooglePay and testEnvironment first chain to a plain constructor and then set
 * googlePayEnabled to true. toString hides the token value.
 */
package com.velvetec.ecomsdk.data;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.BasePaymentParams;

/**
 * Этот класс зависит от {@link TokenTransferParams}.
 * Для получения более подробного описания полей, пожалуйта, обратитесь к классу {@link TokenTransferParams}.
 */
@Keep
public class TokenPaymentParams extends BasePaymentParams {

    public String cardMask;
    public String token;
    /**
     * Stays false unless one of the two flagged constructors ran.
     */
    public boolean googlePayEnabled;

    public boolean onlyGooglePay;
    public boolean testEnvironment;


    /**
     * The base constructor takes the amount before the description. Attributes are left to that
     * base constructor.
     */
    public TokenPaymentParams(@NonNull String payeeId, @NonNull String billNumber, boolean shopOrderNumberAsRequired,
                              @NonNull String billCurrency, String cardMask, String token, double amount, String description) {
        super(payeeId, billNumber, shopOrderNumberAsRequired, billCurrency, amount, description);
        this.cardMask = cardMask;
        this.token = token;
    }

    /**
     * Chains to the two-argument form, which copies the transfer data, and then switches Google
     * Pay on.
     */
    public TokenPaymentParams(TokenTransferParams tokenTransferParams, String description, boolean onlyGooglePay, boolean testEnvironment){
        this(tokenTransferParams, description);
        this.googlePayEnabled = true;
        this.onlyGooglePay = onlyGooglePay;
        this.testEnvironment = testEnvironment;
    }

    /**
     * shopOrderNumberAsRequired is forced to false instead of being read from the transfer params.
     * The description comes from the argument rather than from the transfer object. Attributes 1
     * and 5 are whatever the transfer object holds, because TokenTransferParams ignores their
     * setters.
     */
    public TokenPaymentParams(TokenTransferParams tokenTransferParams, String description){
        super(tokenTransferParams.getPayeeId(), tokenTransferParams.getBillNumber(),
                false, tokenTransferParams.getBillCurrency(), tokenTransferParams.getAttribute1(),
                tokenTransferParams.getAttribute2(), tokenTransferParams.getAttribute3(), tokenTransferParams.getAttribute4(),
                tokenTransferParams.getAttribute5(), tokenTransferParams.getBillAmount(), description);
        this.cardMask = tokenTransferParams.getCardMask();
        this.token = tokenTransferParams.getToken();
    }

    /**
     * @param payeeId         ID мерчанта
     * @param billNumber      номер квитанции-заказа
     * @param billCurrency    валюта
     * @param billAmount      сумма покупки
     * @param cardMask        маска карты
     * @param token           токен операции
     */
    public TokenPaymentParams(@NonNull String payeeId, @Nullable String billNumber, boolean shopOrderNumberAsRequired, @NonNull String billCurrency, @Nullable String attribute1, @Nullable String attribute2, @Nullable String attribute3, @Nullable String attribute4, @Nullable String attribute5, double billAmount, String cardMask, String token, String description) {
        super(payeeId, billNumber, shopOrderNumberAsRequired, billCurrency, attribute1, attribute2, attribute3, attribute4, attribute5, billAmount, description);
        this.cardMask = cardMask;
        this.token = token;
    }

    public TokenPaymentParams(@NonNull String payeeId, @Nullable String billNumber, boolean shopOrderNumberAsRequired, @NonNull String billCurrency, @Nullable String attribute1, @Nullable String attribute2, @Nullable String attribute3, @Nullable String attribute4, @Nullable String attribute5, double billAmount, String cardMask, String token, String description, boolean onlyGooglePay, boolean testEnvironment) {
        // Runs the thirteen-argument constructor for all base and token fields, then sets the
        // Google Pay flags.
        this(payeeId, billNumber, shopOrderNumberAsRequired, billCurrency, attribute1, attribute2, attribute3, attribute4, attribute5, billAmount, cardMask, token, description);
        this.googlePayEnabled = true;
        this.onlyGooglePay = onlyGooglePay;
        this.testEnvironment = testEnvironment;
    }

    /**
     * Получить маску карты
     */
    public String getCardMask() {
        return cardMask;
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
     * Получить токен
     */
    public String getToken() {
        return token;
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
    public boolean isTestEnvironment() { return testEnvironment; }


    /**
     * Masks the token in the output, so this string does not carry the token wherever it is
     * logged.
     */
    @NonNull
    @Override
    public String toString() {
        // The token is replaced by "***" when it is set. For example, token "abc" prints
        // token='***', and a null token prints token='null'. The base class output is appended
        // after the closing brace.
        return "TokenPaymentParams{" +
                "cardMask='" + cardMask + '\'' +
                ", token='" + (token == null ? null : "***") + '\'' +
                '}' + super.toString();
    }
}
