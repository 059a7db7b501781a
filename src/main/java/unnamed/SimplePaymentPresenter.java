/*
 * Presenter that runs one payment through a PaymentProcessor, acting as its own callback and
 * forwarding success or error to the view's payment listener.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class SimplePaymentPresenter extends BasePresenter2<PreAuthView> implements PaymentCallback, ProcessorCallback, PresenterContract {
    public final PaymentProcessor processor;

    public PaymentTransaction transaction;

    public SimplePaymentPresenter(PaymentProcessor processor) {
        this.processor = processor;
    }

    @Override
    public boolean restoreState(@Nullable Bundle data) {
        if (data != null) {
            transaction = (PaymentTransaction) data.getSerializable("TRANSACTION");
        }
        // Returns true even when no transaction was passed, so the screen stays open with
        // transaction null.
        return true;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Once the view detaches, the processor is disposed along with it.
        processor.dispose();
    }

    @Override
    public void onSuccess(BasePaymentTransaction t) {
        PaymentTransaction result = (PaymentTransaction) t;
        view.getPaymentListener().onPaymentSuccess(result);
    }

    @Override
    public void onError(Throwable e) {
        view.getPaymentListener().onPaymentError(e);
    }

    @Override
    public void startPayment(String cvv) {
        processor.startPayment(transaction, cvv, this);
    }
}
