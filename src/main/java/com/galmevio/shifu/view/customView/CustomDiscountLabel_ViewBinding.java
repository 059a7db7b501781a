/*
 * Binds CustomDiscountLabel's discount text field by id and sets it back to null on unbind, per
 * ButterKnife's Unbinder contract.
 */
package com.galmevio.shifu.view.customView;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class CustomDiscountLabel_ViewBinding implements Unbinder {
  private CustomDiscountLabel target;

  @UiThread
  public CustomDiscountLabel_ViewBinding(CustomDiscountLabel target) {
    // The label itself is the search root, because its layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public CustomDiscountLabel_ViewBinding(CustomDiscountLabel target, View source) {
    this.target = target;

    // Throws if the discount id is missing or is not a TextView.
    target.mTextRotate = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mTextRotate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomDiscountLabel target = this.target;
    // Repeat unbind calls throw, because the target is dropped first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextRotate = null;
  }
}
