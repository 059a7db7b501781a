// Stand-in for the Velvetec ECOM SDK (not served by the registry): CardPaymentActivity, the card payment screen; the gateway is not available here, so it answers at once RESULT_CANCELED with ERROR_CODE/ERROR_MESSAGE (unpaid), never a "BILL".
package com.velvetec.ecomsdk.ui.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velvetec.ecomsdk.data.CardPaymentParams;

public class CardPaymentActivity extends Activity {

    static final String EXTRA_PARAMS = "PAYMENT_PARAMS";
    static final String EXTRA_FINGERPRINT = "FINGERPRINT";
    static final int ERROR_NOT_AVAILABLE = 1000;

    public static void performTransaction(Activity activity, int requestCode, CardPaymentParams params, boolean fingerprint) {
        activity.startActivityForResult(new Intent(activity, CardPaymentActivity.class)
                .putExtra(EXTRA_PARAMS, params)
                .putExtra(EXTRA_FINGERPRINT, fingerprint), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent()
                .putExtra("ERROR_CODE", ERROR_NOT_AVAILABLE)
                .putExtra("ERROR_MESSAGE", "Card payments are not available"));
        finish();
    }
}
