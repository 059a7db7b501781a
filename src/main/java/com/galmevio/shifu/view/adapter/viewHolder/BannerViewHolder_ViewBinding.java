/*
 * Fills a banner holder's title and image fields from a row whose ids are productName and
 * photoPromotions. unbind clears both fields once, and a repeated call throws
 * IllegalStateException.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

/**
 * Binding of banner's view for view holder
 */

public final class BannerViewHolder_ViewBinding implements Unbinder {
  private BannerViewHolder target;

  @UiThread
  public BannerViewHolder_ViewBinding(BannerViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.productName, "field 'mTitle'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.photoPromotions, "field 'mImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    BannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields so the binding can't be unbound twice.
    this.target = null;

    target.mTitle = null;
    target.mImage = null;
  }
}
