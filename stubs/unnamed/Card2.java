// Stand-in for the Velvetec ECOM SDK (not served by the registry): Card2, the card of a payment transaction.
package unnamed;

import java.io.Serializable;

public class Card2 implements Serializable {
    public final String cardId;
    public final String expiration;
    public final String cvv;

    public Card2(String cardId, String expiration, String cvv) {
        this.cardId = cardId;
        this.expiration = expiration;
        this.cvv = cvv;
    }
}
