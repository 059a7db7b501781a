// Stand-in for the Velvetec ECOM SDK (not served by the registry): ServiceProvider.
package unnamed;

public final class ServiceProvider {
    private ServiceProvider() {
    }

    public static ThreadExecutor provideThreadExecutor() {
        return new ThreadExecutor();
    }

    public static PostExecutionThread providePostExecutionThread() {
        return new PostExecutionThread();
    }

    public static ServiceConfig provideServiceConfig() {
        return new ServiceConfig();
    }

    public static CardRepository provideCardRepository() {
        return new CardRepository();
    }

    public static BillRepository provideBillRepository() {
        return new BillRepository();
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
