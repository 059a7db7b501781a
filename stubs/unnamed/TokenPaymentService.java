// Stand-in for the Velvetec ECOM SDK (not served by the registry): TokenPaymentService.
package unnamed;

public interface TokenPaymentService {
}
