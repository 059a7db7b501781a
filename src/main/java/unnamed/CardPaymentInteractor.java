/*
 * Runs a card payment. processPayment builds a card from the transaction's card id plus the
 * entered expiration and cvv, checks it against the transaction, and then either creates the
 * payment through the shared payment processor or turns the first failed check into an error
 * Single. Both outcomes go through the same subscribe call and PaymentObserver, so the callback
 * receives validation errors the same way as processor errors.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.velvetec.ecomsdk.data.CardPaymentParams;

import io.reactivex.Single;

public class CardPaymentInteractor extends BasePaymentInteractor<CardPaymentTransaction, CardPaymentCallback> implements CardPaymentService {

    public CardPaymentInteractor(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
                                 ServiceConfig serviceConfig, PaymentRepository paymentRepository) {
        super(threadExecutor, postExecutionThread, serviceConfig, paymentRepository);
    }

    @Override
    public void startPayment(CardPaymentTransaction transaction, String payeeId, PaymentCallback<CardPaymentTransaction> callback) {
        // Delegates unchanged to the base implementation.
        super.startPayment(transaction, payeeId, callback);
    }

    @Override
    public void processPayment(@NonNull final CardPaymentTransaction transaction, @NonNull final CardPaymentParams paymentParams,
                               String expiration, String cvv, @NonNull final CardPaymentCallback callback) {
        final Card2 card = new Card2(transaction.card.cardId, expiration, cvv);

        final Single paymentObservable;
        // General validation runs first; if it fails, the expiration checks below are skipped and
        // its error is the one reported.
        final PaymentError error = components.validate(transaction, card);
        if (error != null) {
            paymentObservable = Single.error(error);
        } else {
            // the expiration date must be present and well-formed before the payment is created
            final String expirationDate = card.expiration;
            final PaymentError cardError;
            // Emptiness is tested before format, so a blank date reports 2004 and never 2005.
            if (ServiceProvider.isEmpty(expirationDate)) {
                cardError = components.errorFactory.createError(2004, "Expiration date cannot be empty.");
            } else if (!CardValidator.isValidExpiration(expirationDate)) {
                cardError = components.errorFactory.createError(2005, "Expiration date is invalid.");
            } else {
                cardError = null;
            }
            paymentObservable = cardError != null
                    ? Single.error(cardError)
                    : components.paymentProcessor.createPayment(transaction, card, paymentParams);
        }

        subscribe(
                paymentObservable,
                new PaymentObserver(callback, transaction, callback, card, paymentParams)
        );
    }

}
