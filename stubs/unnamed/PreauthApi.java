// Stand-in for the Velvetec ECOM SDK (not served by the registry): PreauthApi.
package unnamed;

public interface PreauthApi {
}
