// Stand-in for Google Pay, play-services-wallet (not served by the registry): PaymentData, the payment a result intent carries (none here).
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {

    /** The extra a result intent would carry the payment's JSON in. */
    static final String EXTRA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    /** The payment data of a result intent, or null when it carries none. */
    public static PaymentData getFromIntent(Intent intent) {
        String json = intent.getStringExtra(EXTRA);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() {
        return json;
    }
}
