// Stand-in for the Velvetec ECOM SDK (not served by the registry): ServiceFactory.
package unnamed;

public final class ServiceFactory {
    private ServiceFactory() {
    }

    public static PaymentRepository createPaymentRepository() {
        return new PaymentRepository();
    }

    public static TokenPaymentService createTokenPaymentService() {
        return new TokenPaymentService() {
        };
    }
}
