/*
 * Binds a SavedAddressViewHolder to its row. The address name and location text views and the edit
 * and delete image buttons are found by id in the item view and put into the holder's fields, and
 * unbind clears all four.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class SavedAddressViewHolder_ViewBinding implements Unbinder {
  private SavedAddressViewHolder target;

  @UiThread
  public SavedAddressViewHolder_ViewBinding(SavedAddressViewHolder target, View source) {
    this.target = target;

    target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", TextView.class);
    target.addressLocation = Utils.findRequiredViewAsType(source, R.id.address_location, "field 'addressLocation'", TextView.class);
    // Both buttons must be ImageButtons in the layout, or the lookup throws while the holder is
    // being built.
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'addressEdit'", ImageButton.class);
    target.addressDelete = Utils.findRequiredViewAsType(source, R.id.address_delete, "field 'addressDelete'", ImageButton.class);
  }

  @Override
  public void unbind() {
    SavedAddressViewHolder target = this.target;
    // Stops a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressName = null;
    target.addressLocation = null;
    target.addressEdit = null;
    target.addressDelete = null;
  }
}
