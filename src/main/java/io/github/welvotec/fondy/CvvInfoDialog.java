package io.github.welvotec.fondy;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Tells the payer where the card's security code is: four digits on the front of an American
 * Express card, three digits on the back of the others.
 */
public class CvvInfoDialog extends DialogFragment {

  private final static String IS_CVV_4 = "is_cvv_4";

  public static CvvInfoDialog newInstance(boolean isCvv4) {
    CvvInfoDialog dialog = new CvvInfoDialog();
    Bundle args = new Bundle();
    args.putBoolean(IS_CVV_4, isCvv4);
    dialog.setArguments(args);
    return dialog;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    boolean isCvv4 = getArguments() != null && getArguments().getBoolean(IS_CVV_4);
    return new AlertDialog.Builder(requireContext())
            .setTitle(R.string.fondy_cvv_info_title)
            .setMessage(isCvv4 ? R.string.fondy_cvv_info_4 : R.string.fondy_cvv_info_3)
            .setPositiveButton(android.R.string.ok, null)
            .create();
  }
}
