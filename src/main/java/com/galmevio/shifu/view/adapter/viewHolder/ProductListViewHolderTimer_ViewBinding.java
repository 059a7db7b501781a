/*
 * Binds a ProductListViewHolderTimer to a product list item that also shows a countdown. Thirteen
 * views are looked up by id in the given item view and written into the holder's fields, and
 * unbind nulls those same fields. Compared with ProductListViewHolder's binding it adds the
 * discounted price, the promotions timer and the discount label, and it reads the shared fields
 * from the same ids. Construction is marked for the UI thread, and unbind can run only once.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.BuyButtonView;
import com.galmevio.shifu.view.customView.CustomDiscountLabel;
import com.galmevio.shifu.view.customView.CustomTimer;

public final class ProductListViewHolderTimer_ViewBinding implements Unbinder {
  private ProductListViewHolderTimer target;

  @UiThread
  public ProductListViewHolderTimer_ViewBinding(ProductListViewHolderTimer target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from the layout or the view has the wrong class,
    // so the layout must contain every id listed here.
    target.image = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.productName, "field 'name'", TextView.class);
    target.productPriceDiscount = Utils.findRequiredViewAsType(source, R.id.productPriceDiscount, "field 'productPriceDiscount'", TextView.class);
    target.storageLeftovers = Utils.findRequiredViewAsType(source, R.id.storageLeftovers, "field 'storageLeftovers'", TextView.class);
    target.buyButtonNew = Utils.findRequiredViewAsType(source, R.id.buyNew, "field 'buyButtonNew'", BuyButtonView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.productPrice, "field 'productPrice'", TextView.class);
    target.wishAddButton = Utils.findRequiredViewAsType(source, R.id.wish_add, "field 'wishAddButton'", AppCompatCheckBox.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.promotionsTimer, "field 'mTimer'", CustomTimer.class);
    target.mDiscountLabel = Utils.findRequiredViewAsType(source, R.id.discountLabel, "field 'mDiscountLabel'", CustomDiscountLabel.class);
    target.mVgRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mVgRatingBar'", ViewGroup.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
    target.tvReviewsCount = Utils.findRequiredViewAsType(source, R.id.tv_reviews_count, "field 'tvReviewsCount'", TextView.class);
    // findRequiredView does no class check, so any view type at btn_all_reviews is accepted.
    target.btnAllReviews = Utils.findRequiredView(source, R.id.btn_all_reviews, "field 'btnAllReviews'");
  }

  @Override
  public void unbind() {
    ProductListViewHolderTimer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field makes the holder drop its references to the item's views. A field added
    // to the constructor needs a matching line here.
    target.image = null;
    target.name = null;
    target.productPriceDiscount = null;
    target.storageLeftovers = null;
    target.buyButtonNew = null;
    target.productPrice = null;
    target.wishAddButton = null;
    target.mTimer = null;
    target.mDiscountLabel = null;
    target.mVgRatingBar = null;
    target.tvRating = null;
    target.tvReviewsCount = null;
    target.btnAllReviews = null;
  }
}
