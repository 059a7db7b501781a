/*
 * Binds a bonus-level row: three text views for name, position and percent, and three image views
 * for the level, the position and the position background. Each is found by id under the source
 * view, and a missing one fails with its field description. unbind nulls all six fields and
 * refuses a second call.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class BonusLevelsViewHolder_ViewBinding implements Unbinder {
  private BonusLevelsViewHolder target;

  @UiThread
  public BonusLevelsViewHolder_ViewBinding(BonusLevelsViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'imgLevel'", ImageView.class);
    target.imgPosition = Utils.findRequiredViewAsType(source, R.id.img_position, "field 'imgPosition'", ImageView.class);
    target.imgPositionBg = Utils.findRequiredViewAsType(source, R.id.img_position_bg, "field 'imgPositionBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    BonusLevelsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.tvName = null;
    target.tvPosition = null;
    target.tvPercent = null;
    target.imgLevel = null;
    target.imgPosition = null;
    target.imgPositionBg = null;
  }
}
