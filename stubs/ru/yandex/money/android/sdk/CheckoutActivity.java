// Stand-in for the Yandex.Checkout mobile SDK (not served by the registry): the checkout screen, which takes no payment and returns cancelled at once.
package ru.yandex.money.android.sdk;

import android.app.Activity;
import android.os.Bundle;

/** The payment service is not available here: tokenization and 3-D Secure end at once with RESULT_CANCELED. */
public class CheckoutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
