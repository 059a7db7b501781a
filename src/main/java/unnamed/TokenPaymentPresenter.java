/*
 * Confirms a payment made with a stored card token. restoreState reads the transaction and its
 * parameters from the Bundle, and attachView shows the description, card id and amounts.
 * confirmPayment passes them to the token payment service with this presenter as the callback,
 * which casts each result back and hands it to the view's payment callback. detachView releases
 * the service.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.velvetec.ecomsdk.data.TokenPaymentParams;

public class TokenPaymentPresenter extends BasePresenter2<TokenPaymentView> implements TokenPaymentCallback, ConfirmPaymentContract, PresenterContract {

    public final TokenPaymentService interactor;
    public CardTokenTransaction transaction;
    public TokenPaymentParams paymentParams;

    public TokenPaymentPresenter(TokenPaymentService interactor) {
        this.interactor = interactor;
    }

    @Override
    public void onSuccess(BasePaymentTransaction transaction) {
        // The cast requires the service to report the same token transaction type it was given.
        final CardTokenTransaction cTransaction = (CardTokenTransaction) transaction;
        view.getPaymentCallback().onSuccess(cTransaction);
    }

    @Override
    public void onCancel(BasePaymentTransaction transaction) {
        final CardTokenTransaction cTransaction = (CardTokenTransaction) transaction;
        view.getPaymentCallback().onCancel(cTransaction);
    }

    @Override
    public void onFailure(BasePaymentTransaction transaction) {
        final CardTokenTransaction cTransaction = (CardTokenTransaction) transaction;
        view.getPaymentCallback().onFailure(cTransaction);
    }

    @Override
    public void onError(Throwable error) {
        view.getPaymentCallback().onError(error);
    }

    @Override
    public void attachView() {
        view.showPaymentInfo(paymentParams.getDescription(), transaction.card.cardId, transaction.getBillAmount(), transaction.getCommissionAmount());
    }

    @Override
    public void confirmPayment() {
        view.showLoading(true);
        // Passing this means the presenter's own onSuccess, onCancel, onFailure and onError
        // receive the outcome.
        interactor.processPayment(transaction, paymentParams, this);
    }

    @Override
    public boolean restoreState(@Nullable Bundle state) {
        if (state != null) {
            transaction = (CardTokenTransaction) state.getSerializable("TRANSACTION");
            paymentParams = (TokenPaymentParams) state.getSerializable("PAYMENT_DATA");
        }
        // Returns true in every case, including a null Bundle, in which case the fields are left
        // as they were.
        return true;
    }

    @Override
    public void detachView() {
        super.detachView();
        interactor.release();
    }
}
