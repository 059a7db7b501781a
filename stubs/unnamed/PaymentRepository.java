// Stand-in for the Velvetec ECOM SDK (not served by the registry): PaymentRepository.
package unnamed;

public class PaymentRepository {
}
