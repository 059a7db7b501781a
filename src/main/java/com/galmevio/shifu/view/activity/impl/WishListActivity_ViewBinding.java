/*
 * Connects the recycler, empty-state image, toolbar and content frame in WishListActivity's layout
 * to its fields, and nulls them again on unbind. Construction throws if any id is missing or has
 * another type.
 */
package com.galmevio.shifu.view.activity.impl;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.FlexibleToolbar;

/**
 * Not final, and unbind is marked CallSuper: a subclass may add bindings but must call this unbind
 * so these fields are cleared too.
 */
public class WishListActivity_ViewBinding implements Unbinder {
  private WishListActivity target;

  @UiThread
  public WishListActivity_ViewBinding(WishListActivity target) {
    // Uses the decor view as the search root, so the activity's content view must be set before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WishListActivity_ViewBinding(WishListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.wish_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mWishEmpty = Utils.findRequiredViewAsType(source, R.id.wish_empty, "field 'mWishEmpty'", AppCompatImageView.class);
    target.mFlexibleToolbar = Utils.findRequiredViewAsType(source, R.id.flexibleToolBar, "field 'mFlexibleToolbar'", FlexibleToolbar.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'mContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WishListActivity target = this.target;
    // A repeated unbind throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mWishEmpty = null;
    target.mFlexibleToolbar = null;
    target.mContent = null;
  }
}
