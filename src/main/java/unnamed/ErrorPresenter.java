/*
 * Chooses the message and action-button label for the error screen from saved arguments.
 * restoreState must run first to load the code, message and flag from the bundle. attachView then
 * maps the code to a localized string and pushes both texts into the attached ErrorFragment.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.velvetec.ecomsdk.R;

public class ErrorPresenter extends BasePresenter2<ErrorView> implements ErrorArgs {
  public int errorCode;
  public String errorMessage;
  public boolean returnToDetailsEnabled;

  @Override public boolean restoreState(@Nullable Bundle bundle) {
    if (bundle == null) return false;
    // -1 marks a missing code, and no case of the switch in attachView matches it.
    errorCode = bundle.getInt("ERROR_CODE", -1);
    errorMessage = bundle.getString("ERROR_MESSAGE");
    // Defaults to true, so without the key the button gets the back label.
    returnToDetailsEnabled = bundle.getBoolean("RETURN_TO_DETAILS_AFTER_ERROR_ENABLED", true);
    return true;
  }

  @Override public void attachView() {
    String backText;
    int errorMsgResId = -1;

    // Known error codes get a localized message; others fall back to the raw message
    switch (errorCode) {
      case 2000:
        errorMsgResId = R.string.error_bill_amount;
        break;
      case 2001:
        errorMsgResId = R.string.error_payee_id_empty;
        break;
      case 2002:
        errorMsgResId = R.string.error_card_number_empty;
        break;
      case 2003:
        errorMsgResId = R.string.error_card_number_invalid;
        break;
      case 2004:
        errorMsgResId = R.string.error_expire_date_empty;
        break;
      case 2005:
        errorMsgResId = R.string.error_expire_date_invalid;
        break;
      case 2006:
      // Codes 2006 and 2007 share the generic server-error string.
      case 2007:
        errorMsgResId = R.string.error_server;
        break;
      case 2008:
        errorMsgResId = R.string.error_verification_code_empty;
        break;
      case 2010:
        errorMsgResId = R.string.error_cvv_empty;
        break;
      case 2011:
        errorMsgResId = R.string.error_cvv_invalid;
        break;
    }
    // Order matters: the generic server error is shown only when the message is empty and the code
    // is unset. Otherwise a known code beats the raw message, so code 2003 shows the
    // invalid-card-number string whatever the message says, while code 2009 matches no case and
    // shows errorMessage as it is.
    if (ServiceProvider.isEmpty(errorMessage) && errorCode == -1) {
      ((ErrorFragment) view).showErrorMessage(getContext().getString(R.string.error_server));
    } else if (errorMsgResId != -1) {
      ((ErrorFragment) view).showErrorMessage(getContext().getString(errorMsgResId));
    } else {
      ((ErrorFragment) view).showErrorMessage(errorMessage);
    }

    // true gives the back label, false gives the repeat-payment label.
    if (returnToDetailsEnabled) backText = getContext().getString(R.string.error_back_btn);
    else backText = getContext().getString(R.string.error_repeat_payment);

    ((ErrorFragment) view).actionButton.setText(backText);
  }
}
