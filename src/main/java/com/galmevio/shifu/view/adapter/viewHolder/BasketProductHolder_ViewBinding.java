/*
 * Created when ButterKnife.bind runs in the basket row constructor. It looks up nine views under
 * the row and assigns them to the holder's fields before bind uses them. mBtnChange and mCard are
 * taken as plain View with no type check; the rest are checked against their expected classes.
 * unbind nulls every field once, and a repeated call throws IllegalStateException.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.CustomDiscountLabel;
import com.galmevio.shifu.view.customView.QuantityPicker;

public class BasketProductHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind; later calls to unbind use this to detect a cleared binding.
   */
  private BasketProductHolder target;

  @UiThread
  public BasketProductHolder_ViewBinding(BasketProductHolder target, View source) {
    this.target = target;

    target.mIvRemoveProduct = Utils.findRequiredViewAsType(source, R.id.ivRemoveProduct, "field 'mIvRemoveProduct'", AppCompatImageView.class);
    target.quantityPicker = Utils.findRequiredViewAsType(source, R.id.quantityPicker, "field 'quantityPicker'", QuantityPicker.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.productName, "field 'name'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mCustomDiscountLabel = Utils.findRequiredViewAsType(source, R.id.discountLabelBasket, "field 'mCustomDiscountLabel'", CustomDiscountLabel.class);
    // Found without a type check, since the holder declares this field only as View.
    target.mBtnChange = Utils.findRequiredView(source, R.id.btn_change, "field 'mBtnChange'");
    target.mCard = Utils.findRequiredView(source, R.id.card, "field 'mCard'");
    target.mBtnMinus = Utils.findRequiredViewAsType(source, R.id.minus, "field 'mBtnMinus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasketProductHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvRemoveProduct = null;
    target.quantityPicker = null;
    target.photo = null;
    target.name = null;
    target.mPrice = null;
    target.mCustomDiscountLabel = null;
    target.mBtnChange = null;
    target.mCard = null;
    target.mBtnMinus = null;
  }
}
