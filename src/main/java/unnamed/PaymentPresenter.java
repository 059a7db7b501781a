/*
 * Presents one pending payment, made either by card or by wallet, and drives it to completion.
 * restoreState loads a serialized transaction from the saved Bundle and, depending on its concrete
 * class, fills either the card fields (transaction, params, card) or the wallet fields. attachView
 * then shows the bill from whichever set was filled, and pay sends it to the matching lazily
 * provided service, forwarding every outcome to the view's payment callback. detachView releases
 * only services that were initialised.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.velvetec.ecomsdk.data.CardPaymentParams;
import com.velvetec.ecomsdk.data.GooglePaymentParams;

public class PaymentPresenter extends BasePresenter2<PaymentView> implements PaymentContract {

    /**
     * Card path state; a non-null cardTransaction is what selects the card branch in attachView
     * and in pay.
     */
    public CardPaymentTransaction cardTransaction;
    public CardPaymentParams cardParams;
    public GooglePaymentTransaction googleTransaction;
    public GooglePaymentParams googleParams;
    public Card2 card;
    /**
     * Services are wrapped in LazyValue, so one payment only needs to obtain the processor it
     * uses.
     */
    public final LazyValue<CardPaymentService> cardProcessorProvider;
    public final LazyValue<GPayService> googleProcessorProvider;

    public PaymentPresenter(LazyValue<CardPaymentService> cardProcessorProvider,
                            LazyValue<GPayService> googleProcessorProvider) {
        this.cardProcessorProvider = cardProcessorProvider;
        this.googleProcessorProvider = googleProcessorProvider;
    }

    @Override
    public boolean restoreState(@Nullable Bundle state) {
        if (state != null) {
            // TRANSACTION, PAYMENT_DATA and CARD are the Bundle keys; PAYMENT_DATA is cast to the
            // parameter class that matches the transaction type found.
            final BasePaymentTransaction transaction = (BasePaymentTransaction) state.getSerializable("TRANSACTION");
            if (transaction instanceof CardPaymentTransaction) {
                cardTransaction = (CardPaymentTransaction) transaction;
                cardParams = (CardPaymentParams) state.getSerializable("PAYMENT_DATA");
                card = (Card2) state.getSerializable("CARD");
            } else if (transaction instanceof GooglePaymentTransaction) {
                googleTransaction = (GooglePaymentTransaction) transaction;
                googleParams = (GooglePaymentParams) state.getSerializable("PAYMENT_DATA");
            }
        }
        // Ready only when a transaction and its matching parameters are both present; a card
        // payment also needs its card.
        return cardTransaction != null && cardParams != null && card != null || googleTransaction != null && googleParams != null;
    }

    @Override
    public void detachView() {
        super.detachView();

        // Only a service that has already been initialised is released.
        if (cardProcessorProvider.isInitialized()) {
            cardProcessorProvider.get().release();
        }
        if (googleProcessorProvider.isInitialized()) {
            googleProcessorProvider.get().release();
        }
    }

    @Override
    public void attachView() {
        // Relies on restoreState having returned true: without a card transaction, the wallet
        // fields are used directly.
        if (cardTransaction != null) {
            // A missing card is shown as an empty card id, while the wallet branch passes null.
            view.showBill(cardParams.getBillNumber(), card != null ? card.cardId : "",
                    cardTransaction.getBillAmount(), cardTransaction.getCommissionAmount());
        } else {
            view.showBill(googleParams.getBillNumber(), null,
                    googleTransaction.getBillAmount(), googleTransaction.getCommissionAmount());
        }
    }

    @Override
    public void pay() {
        // Loading is shown before dispatch, so the user sees progress while the service works.
        view.showLoading(true);

        if (cardTransaction != null) {
            // Expiration and cvv come from the restored card; the card service builds its own card
            // from these and the transaction's card id.
            cardProcessorProvider.get().processPayment(cardTransaction, cardParams,
                    card.expiration, card.cvv, new CardPaymentCallback() {
                        @Override
                        public void onSuccess(BasePaymentTransaction transaction) {
                            // Each outcome is cast back to the card transaction type before it
                            // reaches the view's callback, so the service must report the same
                            // kind of transaction it was given.
                            view.getPaymentCallback().onSuccess((CardPaymentTransaction) transaction);
                        }

                        @Override
                        public void onCancel(BasePaymentTransaction transaction) {
                            view.getPaymentCallback().onCancel((CardPaymentTransaction) transaction);
                        }

                        @Override
                        public void onFailure(BasePaymentTransaction transaction) {
                            view.getPaymentCallback().onFailure((CardPaymentTransaction) transaction);
                        }

                        @Override
                        public void onError(Throwable error) {
                            view.getPaymentCallback().onError(error);
                        }
                    });
        } else {
            // Wallet results are forwarded the same way, cast to the wallet transaction type.
            googleProcessorProvider.get().processPayment(googleTransaction, googleParams,
                    new WalletPaymentCallback() {
                        @Override
                        public void onSuccess(BasePaymentTransaction transaction) {
                            view.getPaymentCallback().onSuccess((GooglePaymentTransaction) transaction);
                        }

                        @Override
                        public void onCancel(BasePaymentTransaction transaction) {
                            view.getPaymentCallback().onCancel((GooglePaymentTransaction) transaction);
                        }

                        @Override
                        public void onFailure(BasePaymentTransaction transaction) {
                            view.getPaymentCallback().onFailure((GooglePaymentTransaction) transaction);
                        }

                        @Override
                        public void onError(Throwable error) {
                            view.getPaymentCallback().onError(error);
                        }
                    });
        }
    }

}
