// Stand-in for the Velvetec ECOM SDK (not served by the registry): ServiceConfig.
package unnamed;

public class ServiceConfig {
}
