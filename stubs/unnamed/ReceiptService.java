// Stand-in for the Velvetec ECOM SDK (not served by the registry): ReceiptService.
package unnamed;

public interface ReceiptService {
}
