// Stand-in for the Velvetec ECOM SDK (not served by the registry): BillRepository.
package unnamed;

public class BillRepository {
}
