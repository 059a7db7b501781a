// Stand-in for the Velvetec ECOM SDK (not served by the registry): CardRepository.
package unnamed;

public class CardRepository {
}
