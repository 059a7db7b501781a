/*
 * Wires a FreeDeliveryInfoViewHolder to its item view. The constructor looks up the text view and
 * the circular progress view by id and stores them in the holder. unbind clears them again, and it
 * can run only once for each binding.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.galmevio.shifu.R;

public final class FreeDeliveryInfoViewHolder_ViewBinding implements Unbinder {
  private FreeDeliveryInfoViewHolder target;

  @UiThread
  public FreeDeliveryInfoViewHolder_ViewBinding(FreeDeliveryInfoViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircularProgressBar.class);
  }

  @Override
  public void unbind() {
    FreeDeliveryInfoViewHolder target = this.target;
    // Clearing this.target first makes any later unbind call hit this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.progress = null;
  }
}
