/*
 * Looks up the toolbar, address list and content container of SavedAddressActivity by id, stores
 * them on the activity and nulls them again on unbind. Each lookup throws if its view is missing
 * or has another type.
 */
package com.galmevio.shifu.view.activity.impl;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.FlexibleToolbar;

/**
 * Final and without CallSuper on unbind, so no subclass can add its own bindings on top of these
 * three.
 */
public final class SavedAddressActivity_ViewBinding implements Unbinder {
  private SavedAddressActivity target;

  @UiThread
  public SavedAddressActivity_ViewBinding(SavedAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SavedAddressActivity_ViewBinding(SavedAddressActivity target, View source) {
    this.target = target;

    target.mFlexibleToolbar = Utils.findRequiredViewAsType(source, R.id.flexibleToolBar, "field 'mFlexibleToolbar'", FlexibleToolbar.class);
    target.mAddressRecyclerView = Utils.findRequiredViewAsType(source, R.id.addressRecyclerView, "field 'mAddressRecyclerView'", RecyclerView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'mContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SavedAddressActivity target = this.target;
    // Guards against a second unbind: target is null after the first one, so this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlexibleToolbar = null;
    target.mAddressRecyclerView = null;
    target.mContent = null;
  }
}
