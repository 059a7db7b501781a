/*
 * Binds a PushNotificationsViewHolder's date and message text views from the item view by id and
 * clears both on unbind. A missing id, or a view that is not a TextView, makes the constructor
 * throw, and a second unbind throws as well.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class PushNotificationsViewHolder_ViewBinding implements Unbinder {
  private PushNotificationsViewHolder target;

  @UiThread
  public PushNotificationsViewHolder_ViewBinding(PushNotificationsViewHolder target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    PushNotificationsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the holder stops referencing the item's views.
    target.tvDate = null;
    target.tvMessage = null;
  }
}
