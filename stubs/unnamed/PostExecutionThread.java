// Stand-in for the Velvetec ECOM SDK (not served by the registry): PostExecutionThread.
package unnamed;

public class PostExecutionThread {
}
