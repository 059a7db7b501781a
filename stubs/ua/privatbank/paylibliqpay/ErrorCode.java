// Stand-in for the LiqPay Android SDK (not served by the registry): ErrorCode, why a checkout did not pay.
package ua.privatbank.paylibliqpay;

public enum ErrorCode {
    /** The checkout was closed without paying. */
    CHECKOUT_CANCELED,
    /** The payment could not be made. */
    FAIL
}
