// Stand-in for the Velvetec ECOM SDK (not served by the registry): GPayServiceImpl, the Google Pay API (no calls used).
package unnamed;

public class GPayServiceImpl implements GPayService {
    public GPayServiceImpl(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, ServiceConfig config,
                           PaymentRepository paymentRepository) {
    }
}
