// Stand-in for the Velvetec ECOM SDK (not served by the registry): ReceiptServiceImpl, the receipt API (no calls used).
package unnamed;

public class ReceiptServiceImpl implements ReceiptService {
    public ReceiptServiceImpl(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, ReceiptRepository repository) {
    }
}
