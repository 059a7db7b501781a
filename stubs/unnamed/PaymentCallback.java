// Stand-in for the Velvetec ECOM SDK (not served by the registry): PaymentCallback, the outcome of a payment.
package unnamed;

public interface PaymentCallback<T> {
    void onPaymentSuccess(T transaction);

    void onPaymentError(PaymentError error);
}
