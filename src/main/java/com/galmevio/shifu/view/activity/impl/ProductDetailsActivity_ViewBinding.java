/*
 * Binds the views of the product details screen into fields of a ProductDetailsActivity and wires
 * two click handlers, using ButterKnife's lookup helpers. The constructor looks up each id under a
 * root view, casts it and stores it on the target, and fails at once if an id is absent or has the
 * wrong type. Two views also get debounced click listeners. They are kept in private fields so
 * unbind can detach those listeners. Calling unbind nulls every bound field and listener, and it
 * may run only once per binding.
 */
package com.galmevio.shifu.view.activity.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.BuyButtonView;
import com.galmevio.shifu.view.customView.FlexibleToolbar;

public class ProductDetailsActivity_ViewBinding implements Unbinder {
  private ProductDetailsActivity target;

  /**
   * Held only so unbind can remove the listener set on the product image; the target's
   * mProductImage holds the same view after the cast.
   */
  private View productImageView;

  /**
   * Same role for the wishlist checkbox view, whose listener is also removed in unbind.
   */
  private View wishAddDetailsView;

  /**
   * Uses the window's decor view as the search root, so every id must already be in the activity's
   * inflated content; setContentView has to run first.
   */
  @UiThread
  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailsActivity_ViewBinding(final ProductDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is not
    // found. A layout without product_image therefore fails here rather than later with a null
    // field.
    view = Utils.findRequiredView(source, R.id.product_image, "field 'mProductImage' and method 'onImageClick'");
    target.mProductImage = Utils.castView(view, R.id.product_image, "field 'mProductImage'", ImageView.class);
    productImageView = view;
    // The debouncing listener drops further clicks that arrive while the first one is still being
    // handled, so a quick double tap triggers onImageClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick();
      }
    });
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'mProductName'", TextView.class);
    target.mProductDescription = Utils.findRequiredViewAsType(source, R.id.product_description, "field 'mProductDescription'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mPriceOld = Utils.findRequiredViewAsType(source, R.id.priceOld, "field 'mPriceOld'", TextView.class);
    target.mBonus = Utils.findRequiredViewAsType(source, R.id.bonus, "field 'mBonus'", TextView.class);
    target.storageLeftovers = Utils.findRequiredViewAsType(source, R.id.storageLeftovers, "field 'storageLeftovers'", TextView.class);
    target.rlBonus = Utils.findRequiredViewAsType(source, R.id.rlBonus, "field 'rlBonus'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.wish_add_details, "field 'wishAddButton' and method 'onClick'");
    target.wishAddButton = Utils.castView(view, R.id.wish_add_details, "field 'wishAddButton'", AppCompatCheckBox.class);
    wishAddDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so the activity's onClick can tell which view fired it.
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type is accepted for this id.
    target.mStocksView = Utils.findRequiredView(source, R.id.stocksView, "field 'mStocksView'");
    target.mDiscountPercent = Utils.findRequiredViewAsType(source, R.id.discountPercent, "field 'mDiscountPercent'", AppCompatTextView.class);
    target.mBuyButtonNew = Utils.findRequiredViewAsType(source, R.id.orderBtnNew, "field 'mBuyButtonNew'", BuyButtonView.class);
    target.mFlexibleToolbar = Utils.findRequiredViewAsType(source, R.id.flexibleToolBar, "field 'mFlexibleToolbar'", FlexibleToolbar.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'mContent'", FrameLayout.class);
    target.mBonusCountText = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mBonusCountText'", TextView.class);
    target.mVgRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mVgRatingBar'", ViewGroup.class);
    target.mTvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'mTvRating'", TextView.class);
    target.mTvReviewsCount = Utils.findRequiredViewAsType(source, R.id.tv_reviews_count, "field 'mTvReviewsCount'", TextView.class);
    target.mBtnAllReviews = Utils.findRequiredView(source, R.id.btn_all_reviews, "field 'mBtnAllReviews'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailsActivity target = this.target;
    // A second call throws, because the first call cleared target; this keeps unbind to a single
    // run per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductImage = null;
    target.mProductName = null;
    target.mProductDescription = null;
    target.mPrice = null;
    target.mPriceOld = null;
    target.mBonus = null;
    target.storageLeftovers = null;
    target.rlBonus = null;
    target.wishAddButton = null;
    target.mStocksView = null;
    target.mDiscountPercent = null;
    target.mBuyButtonNew = null;
    target.mFlexibleToolbar = null;
    target.mContent = null;
    target.mBonusCountText = null;
    target.mVgRatingBar = null;
    target.mTvRating = null;
    target.mTvReviewsCount = null;
    target.mBtnAllReviews = null;

    // Listeners are removed through the kept views rather than the target's fields, because those
    // fields were already nulled above.
    productImageView.setOnClickListener(null);
    productImageView = null;
    wishAddDetailsView.setOnClickListener(null);
    wishAddDetailsView = null;
  }
}
