/*
 * BasePaymentParams for Google Pay, with no fields of its own. The constructors forward to the
 * base: the short form fills attributes 1 to 5 with null, and another form copies an existing
 * BasePaymentParams. Only getDescription is overridden, and it delegates.
 */
package com.velvetec.ecomsdk.data;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.BasePaymentParams;

@Keep
public class GooglePaymentParams extends BasePaymentParams {

    public GooglePaymentParams(@NonNull String payeeId, @NonNull String billNumber, boolean shopOrderNumberAsRequired,
                      @NonNull String billCurrency, @NonNull String description, double billAmount) {
        // The description is passed after billAmount to match the full constructor's order.
        this(payeeId, billNumber, shopOrderNumberAsRequired, billCurrency, null,
                null, null, null, null, billAmount, description);
    }

    public GooglePaymentParams(@NonNull String payeeId, @Nullable String billNumber, boolean shopOrderNumberAsRequired,
                      @NonNull String billCurrency, @Nullable String attribute1, @Nullable String attribute2,
                      @Nullable String attribute3, @Nullable String attribute4, @Nullable String attribute5,
                      double billAmount, @Nullable String description) {
        super(payeeId, billNumber, shopOrderNumberAsRequired, billCurrency, attribute1, attribute2,
                attribute3, attribute4, attribute5, billAmount, description);
    }

    /**
     * Which values are copied is decided by the BasePaymentParams copy constructor.
     */
    public GooglePaymentParams(@NonNull BasePaymentParams basePaymentParams) {
        super(basePaymentParams);
    }

    /**
     * Получить описание покупки
     */
    @Override
    @Nullable
    public String getDescription() {
        return super.getDescription();
    }

}
