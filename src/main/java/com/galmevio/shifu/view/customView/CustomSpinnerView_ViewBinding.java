/*
 * Binds CustomSpinnerView's city spinner by id and sets it to null on unbind, per ButterKnife's
 * Unbinder contract.
 */
package com.galmevio.shifu.view.customView;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class CustomSpinnerView_ViewBinding implements Unbinder {
  private CustomSpinnerView target;

  @UiThread
  public CustomSpinnerView_ViewBinding(CustomSpinnerView target) {
    // Searches inside the view itself, because its layout is inflated there.
    this(target, target);
  }

  @UiThread
  public CustomSpinnerView_ViewBinding(CustomSpinnerView target, View source) {
    this.target = target;

    // Throws if spinnerCity is missing or is not a Spinner.
    target.mSpinnerCity = Utils.findRequiredViewAsType(source, R.id.spinnerCity, "field 'mSpinnerCity'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomSpinnerView target = this.target;
    // A second unbind throws, because the target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpinnerCity = null;
  }
}
