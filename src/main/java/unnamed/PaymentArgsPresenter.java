/*
 * Restores the payment screen's launch arguments from a bundle: the serializable payment data and
 * two flags that default to true when absent.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class PaymentArgsPresenter extends BasePresenter2<PaymentView2> implements PresenterContract<PaymentView2> {
  public Serializable paymentData;
  public boolean showReceipt;
  public boolean returnToDetailsAfterError;

  @Override public boolean restoreState(@Nullable Bundle bundle) {
    if (bundle != null) {
      paymentData = bundle.getSerializable("PAYMENT_DATA");
      showReceipt = bundle.getBoolean("SHOW_RECEIPT_SCREEN", true);
      returnToDetailsAfterError = bundle.getBoolean("RETURN_TO_DETAILS_AFTER_ERROR_ENABLED", true);
    }
    // Succeeds only when payment data is present, and with a null bundle that means data kept from
    // an earlier call.
    return paymentData != null;
  }
}
