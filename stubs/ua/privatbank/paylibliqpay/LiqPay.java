// Stand-in for the LiqPay Android SDK (not served by the registry): LiqPay, a checkout that takes no payment and answers cancelled.
package ua.privatbank.paylibliqpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/** The payment service is not available here: every checkout ends unpaid, as cancelled. */
public final class LiqPay {

    private LiqPay() {
    }

    public static void checkout(Context context, HashMap<String, String> params, String privateKey,
                                final LiqPayCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onResponceError(ErrorCode.CHECKOUT_CANCELED);
            }
        });
    }
}
