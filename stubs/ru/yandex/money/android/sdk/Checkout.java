// Stand-in for the Yandex.Checkout mobile SDK (not served by the registry): Checkout, intents of a checkout screen that answers cancelled.
package ru.yandex.money.android.sdk;

import android.content.Context;
import android.content.Intent;

/** Intents for startActivityForResult; the screen they open (CheckoutActivity) returns RESULT_CANCELED. */
public final class Checkout {

    static final String EXTRA_PAYMENT_TOKEN = "ru.yandex.money.android.sdk.PAYMENT_TOKEN";
    static final String EXTRA_PAYMENT_TYPE = "ru.yandex.money.android.sdk.PAYMENT_TYPE";

    private Checkout() {
    }

    public static Intent createTokenizeIntent(Context context, PaymentParameters paymentParameters,
                                              TestParameters testParameters) {
        return new Intent(context, CheckoutActivity.class);
    }

    public static Intent create3dsIntent(Context context, String url) {
        return new Intent(context, CheckoutActivity.class);
    }

    /** The token of a successful tokenization's result intent. */
    public static TokenizationResult createTokenizationResult(Intent data) {
        String type = data.getStringExtra(EXTRA_PAYMENT_TYPE);
        return new TokenizationResult(data.getStringExtra(EXTRA_PAYMENT_TOKEN),
                type == null ? null : PaymentMethodType.valueOf(type));
    }
}
