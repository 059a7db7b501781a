/*
 * Serializable transaction for a card payment. It can only be made through its nested Builder,
 * because the constructor is private. The Builder is seeded either from payer id, card and bill or
 * from an existing transaction, collects the card, bill, verify3d data and details, and passes
 * them to the shared base class on build.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.velvetec.ecomsdk.data.Bill;

import java.io.Serializable;

public class CardPaymentTransaction extends BasePaymentTransaction implements Serializable {

    private CardPaymentTransaction(@NonNull String payeeId, @NonNull Card2 card,
                                  @NonNull Bill bill, Verify3dData verify3d, PaymentDetails details) {
        super(payeeId, card, bill, verify3d, details);
    }

    @NonNull
    @Override
    public String toString() {
        // The text lists only payee id, card and bill; verify3d and details are left out.
        final StringBuilder sb = new StringBuilder("CardPaymentTransaction{");
        sb.append("payeeId='").append(payeeId).append('\'').append(", ");
        sb.append("card=").append(card).append(", ");
        sb.append("bill=").append(bill).append('}');
        return sb.toString();
    }

    public static class Builder extends BasePaymentTransaction.Builder {

        public Builder(@NonNull String payerId, @NonNull Card2 card, @NonNull Bill bill) {
            super(payerId, card, bill);
        }

        public Builder(@NonNull CardPaymentTransaction transaction) {
            super(transaction);
        }

        /**
         * Assigns the field directly rather than going through the base setter.
         */
        @Override
        public BasePaymentTransaction.Builder setCard(@NonNull Card2 card) {
            this.card = card;
            return this;
        }

        @Override
        public BasePaymentTransaction.Builder setBill(@NonNull BillResponse bill) {
            // The base behaviour is kept; the cast to Builder succeeds only if the base setter
            // returns this builder.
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
        public CardPaymentTransaction build() {
            return new CardPaymentTransaction(payeeId, card, bill, verify3d, details);
        }
    }

}
