// Stand-in for the Velvetec ECOM SDK (not served by the registry): PaymentProcessor, creates the payment of a transaction.
package unnamed;

import io.reactivex.Single;

public interface PaymentProcessor {
    Single<BillResponse> createPayment(BasePaymentTransaction transaction, Card2 card, BasePaymentParams params);
}
