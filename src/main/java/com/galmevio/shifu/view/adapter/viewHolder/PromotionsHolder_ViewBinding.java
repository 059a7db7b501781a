/*
 * Binds a PromotionsHolder to a promotion item. Eight views for the name, discount, new and old
 * price, stock, buy button, photo and timer are read by id from the item view into the holder, and
 * unbind releases them. Construction is marked for the UI thread, and unbind works once per
 * binding.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.BuyButtonView;
import com.galmevio.shifu.view.customView.CustomTimer;

public final class PromotionsHolder_ViewBinding implements Unbinder {
  private PromotionsHolder target;

  @UiThread
  public PromotionsHolder_ViewBinding(PromotionsHolder target, View source) {
    this.target = target;

    target.mProductName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'mProductName'", TextView.class);
    target.mDiscountValue = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mDiscountValue'", TextView.class);
    target.mNewPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'mNewPrice'", TextView.class);
    target.mOldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'mOldPrice'", TextView.class);
    target.storageLeftovers = Utils.findRequiredViewAsType(source, R.id.storageLeftovers, "field 'storageLeftovers'", TextView.class);
    // The buy button and photo come from the ids buyPromotionsNew and photoPromotions, not the
    // buyNew and product_image ids that the product list bindings use, so the promotion layout
    // must define these.
    target.buyButtonNew = Utils.findRequiredViewAsType(source, R.id.buyPromotionsNew, "field 'buyButtonNew'", BuyButtonView.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.photoPromotions, "field 'productImage'", ImageView.class);
    target.mCustomTimer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'mCustomTimer'", CustomTimer.class);
  }

  @Override
  public void unbind() {
    PromotionsHolder target = this.target;
    // Reaching here with null means unbind was already called.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductName = null;
    target.mDiscountValue = null;
    target.mNewPrice = null;
    target.mOldPrice = null;
    target.storageLeftovers = null;
    target.buyButtonNew = null;
    target.productImage = null;
    target.mCustomTimer = null;
  }
}
