/*
 * Binds the single banner image, found by the photoPromotions id, to a large banner holder. unbind
 * clears it once and throws if it is called again.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class BigBannerViewHolder_ViewBinding implements Unbinder {
  private BigBannerViewHolder target;

  @UiThread
  public BigBannerViewHolder_ViewBinding(BigBannerViewHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.photoPromotions, "field 'mImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    BigBannerViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
  }
}
