/*
 * Binds BasketView's three view fields through ButterKnife's Unbinder contract. The constructor
 * looks each id up in the source view and stores it on the target, and unbind sets the fields back
 * to null.
 */
package com.galmevio.shifu.view.customView;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class BasketView_ViewBinding implements Unbinder {
  private BasketView target;

  @UiThread
  public BasketView_ViewBinding(BasketView target) {
    // With one argument the view itself is searched, because BasketView inflates its layout into
    // itself.
    this(target, target);
  }

  @UiThread
  public BasketView_ViewBinding(BasketView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing. The typed lookups also throw if the view has
    // another class, and the quoted field name appears in that error.
    target.mAmountView = Utils.findRequiredView(source, R.id.amountView, "field 'mAmountView'");
    target.mCounter = Utils.findRequiredViewAsType(source, R.id.counter, "field 'mCounter'", TextView.class);
    target.mAppCompatImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mAppCompatImageView'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasketView target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAmountView = null;
    target.mCounter = null;
    target.mAppCompatImageView = null;
  }
}
