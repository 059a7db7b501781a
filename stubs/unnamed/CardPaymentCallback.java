// Stand-in for the Velvetec ECOM SDK (not served by the registry): CardPaymentCallback, the outcome of a card payment.
package unnamed;

public interface CardPaymentCallback extends PaymentCallback<CardPaymentTransaction> {
}
