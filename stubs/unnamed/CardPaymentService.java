// Stand-in for the Velvetec ECOM SDK (not served by the registry): CardPaymentService, the card payment API.
package unnamed;

import com.velvetec.ecomsdk.data.CardPaymentParams;

public interface CardPaymentService {
    void startPayment(CardPaymentTransaction transaction, String payeeId, PaymentCallback<CardPaymentTransaction> callback);

    void processPayment(CardPaymentTransaction transaction, CardPaymentParams paymentParams, String expiration, String cvv,
                        CardPaymentCallback callback);
}
