/*
 * Connects an additional-sale row holder to its layout. The constructor finds each required child
 * by id under the source view and stores it in the holder's field; a missing view or a view of the
 * wrong type fails with the quoted field description. unbind nulls the same fields and can run
 * only once per binding.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.CustomDiscountLabel;
import com.galmevio.shifu.view.customView.QuantityPicker;

public class AdditionalSaleHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are set. It becomes null after unbind, and that null marks the binding
   * as used.
   */
  private AdditionalSaleHolder target;

  @UiThread
  public AdditionalSaleHolder_ViewBinding(AdditionalSaleHolder target, View source) {
    this.target = target;

    target.mProductPrice = Utils.findRequiredViewAsType(source, R.id.productPrice, "field 'mProductPrice'", TextView.class);
    target.mProductImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'mProductImage'", ImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'mProductName'", TextView.class);
    target.mItemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'mItemContainer'", FrameLayout.class);
    target.mDiscountLabel = Utils.findRequiredViewAsType(source, R.id.discountLabelAddSales, "field 'mDiscountLabel'", CustomDiscountLabel.class);
    target.quantityPicker = Utils.findRequiredViewAsType(source, R.id.quantityPicker, "field 'quantityPicker'", QuantityPicker.class);
  }

  /**
   * Subclasses that override this must call through, so these six fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    AdditionalSaleHolder target = this.target;
    // A second unbind call throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the holder even if a later
    // step fails.
    this.target = null;

    target.mProductPrice = null;
    target.mProductImage = null;
    target.mProductName = null;
    target.mItemContainer = null;
    target.mDiscountLabel = null;
    target.quantityPicker = null;
  }
}
