// Stand-in for the Velvetec ECOM SDK (not served by the registry): PaymentDetails, what the gateway tells about a paid card.
package unnamed;

import java.io.Serializable;

public class PaymentDetails implements Serializable {
    public final String cardMask;
    public final String cardType;
    public final String authCode;
    public final String email;

    public PaymentDetails(String cardMask, String cardType, String authCode, String email) {
        this.cardMask = cardMask;
        this.cardType = cardType;
        this.authCode = authCode;
        this.email = email;
    }
}
