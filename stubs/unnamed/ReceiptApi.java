// Stand-in for the Velvetec ECOM SDK (not served by the registry): ReceiptApi.
package unnamed;

public interface ReceiptApi {
}
