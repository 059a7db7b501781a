// Stand-in for the Velvetec ECOM SDK (not served by the registry): BasePaymentInteractor, runs a payment and reports it; the gateway is not available here, so payments end refused (unpaid).
package unnamed;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePaymentInteractor<T extends BasePaymentTransaction, C extends PaymentCallback<T>> {
    protected final PaymentComponents components;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePaymentInteractor(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
                                 ServiceConfig serviceConfig, PaymentRepository paymentRepository) {
        this.components = new PaymentComponents(new ErrorFactory());
    }

    public void startPayment(T transaction, String payeeId, PaymentCallback<T> callback) {
        PaymentError error = components.validate(transaction, transaction == null ? null : transaction.card);
        callback.onPaymentError(error != null ? error
                : components.errorFactory.createError(PaymentComponents.ERROR_NOT_AVAILABLE, "Card payments are not available"));
    }

    @SuppressWarnings("unchecked")
    protected void subscribe(Single<?> single, PaymentObserver observer) {
        ((Single<Object>) single).subscribe(observer);
    }

    protected class PaymentObserver implements SingleObserver<Object> {
        private final C callback;

        public PaymentObserver(C callback, T transaction, C confirmCallback, Card2 card, BasePaymentParams params) {
            this.callback = callback;
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposables.add(d);
        }

        @Override
        public void onSuccess(Object response) {
            callback.onPaymentError(components.errorFactory.createError(PaymentComponents.ERROR_NOT_AVAILABLE, "Card payments are not available"));
        }

        @Override
        public void onError(Throwable e) {
            callback.onPaymentError(e instanceof PaymentError ? (PaymentError) e
                    : components.errorFactory.createError(PaymentComponents.ERROR_NOT_AVAILABLE, String.valueOf(e.getMessage())));
        }
    }
}
