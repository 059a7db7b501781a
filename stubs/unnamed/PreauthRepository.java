// Stand-in for the Velvetec ECOM SDK (not served by the registry): PreauthRepository.
package unnamed;

public class PreauthRepository {
    public PreauthRepository(PreauthApi api) {
    }
}
