/*
 * Holds one payment's data as a serializable value: the payee id, the card, the bill, and optional
 * 3-D verification data and payment details. The amount getters read through to the bill. The
 * nested Builder starts either from the three required values or by copying an existing
 * transaction. It can then replace the bill or fill the 3-D data and details, each from a single
 * BillResponse.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvetec.ecomsdk.data.Bill;

import java.io.Serializable;

public class BasePaymentTransaction implements Serializable {
  @SuppressWarnings("NullableProblems") @NonNull public final String payeeId;
  /**
   * Unlike the other fields, card is not final, so it can be reassigned on an existing instance.
   */
  @NonNull public Card2 card;
  @NonNull public final Bill bill;
  @Nullable public final Verify3dData verify3d;
  @Nullable public final PaymentDetails details;

  public BasePaymentTransaction(@NonNull String payeeId, @NonNull Card2 card, @NonNull Bill bill, @Nullable Verify3dData verify3d,
                                @Nullable PaymentDetails details) {
    this.payeeId = payeeId;
    this.card = card;
    this.bill = bill;
    this.verify3d = verify3d;
    this.details = details;
  }


  public double getBillAmount() {
    return bill.getBillAmount();
  }

  @NonNull public Card2 getCard() {
    return card;
  }

  public double getCommissionAmount() {
    return bill.getCommissionAmount();
  }

  @Override @NonNull public String toString() {
    // Both amounts are read from the bill when toString runs, so the text reflects the bill's
    // current values.
    double billAmount = bill.getBillAmount();
    return "basePaymentTransaction{" +
            "payeeId='" + payeeId + '\'' +
            ", card=" + card +
            ", billAmount=" + billAmount +
            ", commission=" + getCommissionAmount() +
            ", bill=" + bill +
            "}";
  }

  public static class Builder {
    public final String payeeId;

    public Builder setCard(Card2 card) {
      throw null;
    }

    public Card2 card;
    public Bill bill;
    public Verify3dData verify3d;
    public PaymentDetails details;

    public Builder(String payeeId, Card2 card, Bill bill) {
      this.payeeId = payeeId;
      this.card = card;
      this.bill = bill;
    }

    public Builder setBill(BillResponse response) {
      this.bill = new Bill(response);
      return this;
    }

    public Builder setVerify3d(BillResponse response) {
      this.verify3d = new Verify3dData(response);
      return this;
    }

    public Builder setDetails(BillResponse response, String email) {
      // Only the card mask, card type and auth code come from the response; the email is supplied
      // by the caller.
      this.details = new PaymentDetails(response.cardMask, response.cardType, response.authCode, email);
      return this;
    }

    /**
     * Copies every field by reference, with the card taken through getCard(), so the new builder
     * starts with the same bill, 3-D data and details objects as pt.
     */
    public Builder(BasePaymentTransaction pt) {
      this.payeeId = pt.payeeId;
      this.card = pt.getCard();
      this.bill = pt.bill;
      this.verify3d = pt.verify3d;
      this.details = pt.details;
    }

    public BasePaymentTransaction build() {
      throw null;
    }
  }
}
