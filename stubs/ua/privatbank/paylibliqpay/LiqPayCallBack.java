// Stand-in for the LiqPay Android SDK (not served by the registry): LiqPayCallBack, the outcome of a checkout.
package ua.privatbank.paylibliqpay;

public interface LiqPayCallBack {
    /** The payment service's answer as JSON (its "status" tells whether it was paid). */
    void onResponseSuccess(String result);

    void onResponceError(ErrorCode errorCode);
}
