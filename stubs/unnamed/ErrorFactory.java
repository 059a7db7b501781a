// Stand-in for the Velvetec ECOM SDK (not served by the registry): ErrorFactory, makes PaymentErrors.
package unnamed;

public class ErrorFactory {
    public PaymentError createError(int code, String message) {
        return new PaymentError(code, message);
    }
}
