// Stand-in for the Velvetec ECOM SDK (not served by the registry): ReceiptRepository.
package unnamed;

public class ReceiptRepository {
    public ReceiptRepository(ReceiptApi api) {
    }
}
