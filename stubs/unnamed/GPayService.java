// Stand-in for the Velvetec ECOM SDK (not served by the registry): GPayService.
package unnamed;

public interface GPayService {
}
