/*
 * Serializable transaction for a wallet payment that carries a token instead of a card: the base
 * receives a null card, getCard returns null and the Builder's setCard does nothing. Instances
 * come only from the nested Builder. It copies the token when seeded from an existing transaction
 * and hands it to the private constructor on build.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.velvetec.ecomsdk.data.Bill;

import java.io.Serializable;

public class GooglePaymentTransaction extends BasePaymentTransaction implements Serializable {

    /**
     * Payment token taken from the Builder's public token field; it is null if the caller never
     * assigns it.
     */
    public final String token;

    private GooglePaymentTransaction(@NonNull String payeeId,
                                   @NonNull Bill bill, Verify3dData verify3d,
                                   Payee details, String token) {
        super(payeeId, null, bill, verify3d, details);
        this.token = token;
    }

    @NonNull
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CardPaymentTransaction{");
        sb.append("payeeId='").append(payeeId).append('\'').append(", ");
        sb.append("card=").append(card).append(", ");
        sb.append("bill=").append(bill).append('}');
        return sb.toString();
    }

    @Deprecated
    @Override
    public Card2 getCard() {
        return null;
    }

    public static class Builder extends BasePaymentTransaction.Builder {

        public String token;

        public Builder(@NonNull String payerId, @NonNull Bill bill) {
            super(payerId, null, bill);
        }

        public Builder(@NonNull GooglePaymentTransaction transaction) {
            super(transaction);
            // Copying the token keeps it when a transaction is rebuilt with a changed bill or
            // changed verify3d data.
            this.token = transaction.token;
        }

        @Deprecated
        @Override
        public BasePaymentTransaction.Builder setCard(@NonNull Card2 card) {
            // Ignores the card, so a wallet transaction never gains one.
            return this;
        }

        @Override
        public BasePaymentTransaction.Builder setBill(@NonNull BillResponse bill) {
            return (Builder) super.setBill(bill);
        }

        @Override
        public BasePaymentTransaction.Builder setVerify3d(BillResponse response) {
            return (Builder) super.setVerify3d(response);
        }

        @Override
        public BasePaymentTransaction.Builder setDetails(@NonNull BillResponse bill, String billNumber) {
            return (Builder) super.setDetails(bill, billNumber);
        }

        @Override
        public GooglePaymentTransaction build() {
            return new GooglePaymentTransaction(payeeId, bill, verify3d, details, token);
        }
    }

}
