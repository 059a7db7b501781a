// Stand-in for the Velvetec ECOM SDK (not served by the registry): PaymentComponents, what a payment interactor works with; the gateway is not available here, so every payment is refused (unpaid).
package unnamed;

import io.reactivex.Single;

public class PaymentComponents {
    public final ErrorFactory errorFactory;
    public final PaymentProcessor paymentProcessor;

    public PaymentComponents(final ErrorFactory errorFactory) {
        this.errorFactory = errorFactory;
        this.paymentProcessor = new PaymentProcessor() {
            @Override
            public Single<BillResponse> createPayment(BasePaymentTransaction transaction, Card2 card, BasePaymentParams params) {
                return Single.error(errorFactory.createError(PaymentComponents.ERROR_NOT_AVAILABLE, "Card payments are not available"));
            }
        };
    }

    static final int ERROR_NOT_AVAILABLE = 1000;

    /** The error of a transaction that can't be paid as it is, or null. */
    public PaymentError validate(BasePaymentTransaction transaction, Card2 card) {
        if (transaction == null || ServiceProvider.isEmpty(transaction.payeeId)) {
            return errorFactory.createError(2001, "Payee cannot be empty.");
        }
        if (card == null || ServiceProvider.isEmpty(card.cardId)) {
            return errorFactory.createError(2002, "Card cannot be empty.");
        }
        return null;
    }
}
