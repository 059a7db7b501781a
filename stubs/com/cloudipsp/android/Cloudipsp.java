// Stand-in for the Fondy (cloudipsp) Android SDK (not served by the registry): Cloudipsp, a payment service that takes no payment and answers failure.
package com.cloudipsp.android;

import android.os.Handler;
import android.os.Looper;

/** The payment service is not available here: every payment ends unpaid, through onPaidFailure. */
public class Cloudipsp {

    public interface PayCallback {
        void onPaidProcessed(Receipt receipt);

        void onPaidFailure(Cloudipsp.Exception e);
    }

    public static class Exception extends java.lang.Exception {
        public Exception(String message) {
            super(message);
        }
    }

    private final int merchantId;
    private final CloudipspWebView webView;

    public Cloudipsp(int merchantId, CloudipspWebView webView) {
        this.merchantId = merchantId;
        this.webView = webView;
    }

    public void pay(Card card, Order order, final PayCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPaidFailure(new Cloudipsp.Exception("Card payments are not available"));
            }
        });
    }
}
