/*
 * Binds an award row holder: the text view goes to mName and the image to mImage. unbind nulls
 * both fields and throws if it is called a second time.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class AwardViewHolder_ViewBinding implements Unbinder {
  private AwardViewHolder target;

  @UiThread
  public AwardViewHolder_ViewBinding(AwardViewHolder target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.text, "field 'mName'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    AwardViewHolder target = this.target;
    // The null target marks a binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mImage = null;
  }
}
