/*
 * Presenter that completes a card or wallet payment with a CVV. restoreState keeps the transaction
 * from the "TRANSACTION" argument according to its type. startPayment sends that transaction with
 * the CVV to the card service or, if there is no card transaction, to the wallet service, and
 * passes success or error to the view's payment listener. Services are created lazily and disposed
 * on detach only if they were created.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class TransactionPresenter extends BasePresenter2<PaymentView> implements PaymentContract {
    public final LazyValue<CardPaymentService> primaryProvider;
    public final LazyValue<GPayService> secondaryProvider;

    public CardPaymentTransaction cardTransaction;
    public GooglePaymentTransaction walletTransaction;

    public TransactionPresenter(LazyValue<CardPaymentService> primaryProvider, LazyValue<GPayService> secondaryProvider) {
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }

    @Override
    public boolean restoreState(@Nullable Bundle data) {
        if (data != null) {
            // A null entry or any other transaction type leaves both fields null, so restoreState
            // returns false and the host is finished.
            BasePaymentTransaction serializable = (BasePaymentTransaction) data.getSerializable("TRANSACTION");
            if (serializable != null) {
                if (serializable instanceof CardPaymentTransaction) {
                    cardTransaction = (CardPaymentTransaction) serializable;
                } else if (serializable instanceof GooglePaymentTransaction) {
                    walletTransaction = (GooglePaymentTransaction) serializable;
                }
            }
        }
        return cardTransaction != null || walletTransaction != null;
    }

    @Override
    public void detachView() {
        super.detachView();
        // isInitialized guards against constructing a service only to dispose it.
        if (primaryProvider.isInitialized()) {
            primaryProvider.get().dispose();
        }
        if (secondaryProvider.isInitialized()) {
            secondaryProvider.get().dispose();
        }
    }

    @Override
    public void startPayment(String cvv) {
        // restoreState sets at most one of the two transactions; with neither set, the call does
        // nothing.
        if (cardTransaction != null) {
            primaryProvider.get().startPayment(cardTransaction, cvv, new PaymentCallback() {
                @Override
                public void onSuccess(BasePaymentTransaction t) {
                    CardPaymentTransaction result = (CardPaymentTransaction) t;
                    view.getPaymentListener().onPaymentSuccess(result);
                }

                @Override
                public void onError(Throwable e) {
                    view.getPaymentListener().onPaymentError(e);
                }
            });
        } else if (walletTransaction != null) {
            // This callback casts the result back to the wallet subtype before reporting it.
            secondaryProvider.get().startPayment(walletTransaction, cvv, new PaymentCallback() {
                @Override
                public void onSuccess(BasePaymentTransaction t) {
                    GooglePaymentTransaction result = (GooglePaymentTransaction) t;
                    view.getPaymentListener().onPaymentSuccess(result);
                }

                @Override
                public void onError(Throwable e) {
                    view.getPaymentListener().onPaymentError(e);
                }
            });
        }
    }
}
