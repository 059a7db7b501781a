/*
 * Base parameters plus a card mask and token for a transfer paid by token. The setters for
 * attributes 1 and 5 are overridden to do nothing, so those values stay as the constructor set
 * them. TokenPaymentParams reads these values to build a payment.
 */
package com.velvetec.ecomsdk.data;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.BasePaymentParams;

/**
 * Параметры для перевода по токену
 */
@Keep
public class TokenTransferParams extends BasePaymentParams {

    public String cardMask;
    public String token;

    /**
     * @param payeeId         ID мерчанта
     * @param billNumber      номер квитанции-заказа
     * @param cardMask        маска карты
     * @param token           Токен операции
     * @param billAmount      сумма покупки
     */
    public TokenTransferParams(@NonNull String payeeId, @NonNull String billNumber, boolean shopOrderNumberAsRequired,
                               String cardMask, String token, double billAmount) {
        // Passes a null currency and a null description to the six-argument base constructor.
        super(payeeId, billNumber, shopOrderNumberAsRequired, null, billAmount, null);

        this.cardMask = cardMask;
        this.token = token;
    }

    public TokenTransferParams(@NonNull String payeeId, @Nullable String attribute2, @Nullable String attribute3,
                               @Nullable String attribute4, double billAmount, String cardMask, String token) {
        // The bill number, attribute1 and attribute5 are null, shopOrderNumberAsRequired is false
        // and the currency is fixed to "UAH".
        super(payeeId, null,
                false, "UAH", null,
                attribute2, attribute3, attribute4,
                null, billAmount, null);
        this.cardMask = cardMask;
        this.token = token;
    }

    /**
     * Получить маску карты
     */
    public String getCardMask() {
        return cardMask;
    }

    /**
     * Получить токен операции
     */
    public String getToken() {
        return token;
    }

    /**
     * A no-op override, so a call to set attribute1 leaves the value unchanged. setAttribute5
     * below behaves the same way.
     */
    @Override
    @Deprecated
    public void setAttribute1(@Nullable String attribute1) {
        // ignored
    }

    @Override
    @Deprecated
    public void setAttribute5(@Nullable String attribute5) {
        // ignored
    }
}
