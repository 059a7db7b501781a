// Stand-in for the Velvetec ECOM SDK (not served by the registry): PreauthCardServiceImpl, pre-authorised card payments; the gateway is not available here, so every payment is refused (unpaid).
package unnamed;

import io.reactivex.Single;

public class PreauthCardServiceImpl implements PaymentProcessor {
    private final ErrorFactory errorFactory = new ErrorFactory();

    public PreauthCardServiceImpl(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, ServiceConfig config,
                                  PreauthRepository preauthRepository, CardRepository cardRepository, BillRepository billRepository) {
    }

    @Override
    public Single<BillResponse> createPayment(BasePaymentTransaction transaction, Card2 card, BasePaymentParams params) {
        return Single.error(errorFactory.createError(PaymentComponents.ERROR_NOT_AVAILABLE, "Card payments are not available"));
    }
}
