/*
 * Connects BuyButtonView's five view fields to their ids in the inflated layout and clears them on
 * unbind, as ButterKnife's Unbinder expects.
 */
package com.galmevio.shifu.view.customView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class BuyButtonView_ViewBinding implements Unbinder {
  private BuyButtonView target;

  @UiThread
  public BuyButtonView_ViewBinding(BuyButtonView target) {
    // BuyButtonView inflates into itself, so the view is both the target and the search root.
    this(target, target);
  }

  @UiThread
  public BuyButtonView_ViewBinding(BuyButtonView target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of another class, throws with the field
    // named in the message, so the layout must define all five ids with matching types.
    target.mPlusMinus = Utils.findRequiredViewAsType(source, R.id.plusMinus, "field 'mPlusMinus'", LinearLayout.class);
    target.mBtnMinusImage = Utils.findRequiredViewAsType(source, R.id.btn_minus_image, "field 'mBtnMinusImage'", ImageView.class);
    target.mToBasket = Utils.findRequiredViewAsType(source, R.id.toBasket, "field 'mToBasket'", LinearLayout.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", TextView.class);
    target.wantButton = Utils.findRequiredViewAsType(source, R.id.wantButton, "field 'wantButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyButtonView target = this.target;
    // The target is nulled before the fields, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlusMinus = null;
    target.mBtnMinusImage = null;
    target.mToBasket = null;
    target.mAmount = null;
    target.wantButton = null;
  }
}
