/*
 * Presenter that confirms a payment made with a saved card token or with the wallet. restoreState
 * picks the branch from the type of the "TRANSACTION" argument and reads the matching params from
 * "PAYMENT_DATA". attachView shows the amounts of whichever transaction was restored.
 * submitPayment sends that transaction to the matching service and relays success, action
 * required, pending or error to the view's payment listener. Both services are built only on first
 * use, and detachView disposes only those that were built.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.velvetec.ecomsdk.data.GooglePaymentParams;
import com.velvetec.ecomsdk.data.TokenPaymentParams;

public class TokenPaymentPresenter2 extends BasePresenter2<TokenPaymentView> implements TokenPaymentContract {
    /**
     * Token card service and wallet service; LazyValue defers creating either until submitPayment
     * needs it.
     */
    public final LazyValue<TokenPaymentService> cardProvider;
    public final LazyValue<GPayService> secondaryProvider;

    public CardTokenTransaction cardTransaction;
    public TokenPaymentParams tokenParams;
    public GooglePaymentTransaction walletTransaction;
    public GooglePaymentParams walletParams;

    public TokenPaymentPresenter2(LazyValue<TokenPaymentService> cardProvider, LazyValue<GPayService> secondaryProvider) {
        this.cardProvider = cardProvider;
        this.secondaryProvider = secondaryProvider;
    }

    @Override
    public boolean restoreState(@Nullable Bundle data) {
        if (data != null) {
            BasePaymentTransaction serializable = (BasePaymentTransaction) data.getSerializable("TRANSACTION");
            // The transaction's type decides how "PAYMENT_DATA" is cast; any other type, or no
            // entry, sets neither pair.
            if (serializable instanceof CardTokenTransaction) {
                cardTransaction = (CardTokenTransaction) serializable;
                tokenParams = (TokenPaymentParams) data.getSerializable("PAYMENT_DATA");
            } else if (serializable instanceof GooglePaymentTransaction) {
                walletTransaction = (GooglePaymentTransaction) serializable;
                walletParams = (GooglePaymentParams) data.getSerializable("PAYMENT_DATA");
            }
        }
        // Needs a complete pair: a card transaction with token params, or a wallet transaction
        // with wallet params. && binds tighter than ||, so half a pair returns false and the host
        // is finished.
        return cardTransaction != null && tokenParams != null || walletTransaction != null && walletParams != null;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Checking isInitialized first avoids building a service only to dispose it.
        if (cardProvider.isInitialized()) {
            cardProvider.get().dispose();
        }
        if (secondaryProvider.isInitialized()) {
            secondaryProvider.get().dispose();
        }
    }

    @Override
    public void attachView() {
        // A card transaction selects the card branch; otherwise the true restoreState result means
        // the wallet pair is set. The wallet branch passes no payee id.
        if (cardTransaction != null) {
            view.showPaymentDetails(tokenParams.getBillNumber(), cardTransaction.card.payeeId, cardTransaction.getBillAmount(),
                    cardTransaction.getCommissionAmount());
        } else {
            view.showPaymentDetails(walletParams.getBillNumber(), null, walletTransaction.getBillAmount(),
                    walletTransaction.getCommissionAmount());
        }
    }

    @Override
    public void submitPayment() {
        // Loading is switched on here and not reset anywhere in this class; the listener receives
        // the outcome.
        view.setLoading(true);
        if (cardTransaction != null) {
            // Each callback casts the returned transaction back to the subtype that was sent.
            cardProvider.get().startTokenPayment(cardTransaction, tokenParams, new TokenPaymentCallback() {
                @Override
                public void onSuccess(BasePaymentTransaction t) {
                    CardTokenTransaction result = (CardTokenTransaction) t;
                    view.getPaymentListener().onPaymentSuccess(result);
                }

                @Override
                public void onActionRequired(BasePaymentTransaction t) {
                    CardTokenTransaction result = (CardTokenTransaction) t;
                    view.getPaymentListener().onPaymentActionRequired(result);
                }

                @Override
                public void onPending(BasePaymentTransaction t) {
                    CardTokenTransaction result = (CardTokenTransaction) t;
                    view.getPaymentListener().onPaymentPending(result);
                }

                @Override
                public void onError(Throwable e) {
                    view.getPaymentListener().onPaymentError(e);
                }
            });
        } else {
            secondaryProvider.get().startGooglePayment(walletTransaction, walletParams, new WalletPaymentCallback() {
                @Override
                public void onSuccess(BasePaymentTransaction t) {
                    GooglePaymentTransaction result = (GooglePaymentTransaction) t;
                    view.getPaymentListener().onPaymentSuccess(result);
                }

                @Override
                public void onActionRequired(BasePaymentTransaction t) {
                    GooglePaymentTransaction result = (GooglePaymentTransaction) t;
                    view.getPaymentListener().onPaymentActionRequired(result);
                }

                @Override
                public void onPending(BasePaymentTransaction t) {
                    GooglePaymentTransaction result = (GooglePaymentTransaction) t;
                    view.getPaymentListener().onPaymentPending(result);
                }

                @Override
                public void onError(Throwable e) {
                    view.getPaymentListener().onPaymentError(e);
                }
            });
        }
    }
}
