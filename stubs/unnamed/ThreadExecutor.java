// Stand-in for the Velvetec ECOM SDK (not served by the registry): ThreadExecutor.
package unnamed;

public class ThreadExecutor {
}
