// Stand-in for the Velvetec ECOM SDK (not served by the registry): PaymentError, a refused payment with its error code.
package unnamed;

public class PaymentError extends Exception {
    public final int code;

    public PaymentError(int code, String message) {
        super(message);
        this.code = code;
    }
}
