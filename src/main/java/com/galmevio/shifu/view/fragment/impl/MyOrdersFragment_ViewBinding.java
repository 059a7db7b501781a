package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.galmevio.shifu.R;

/**
 * Binds the order list and its pull-to-refresh of MyOrdersFragment; unbind() may run only once.
 */
public final class MyOrdersFragment_ViewBinding implements Unbinder {
  private MyOrdersFragment target;


  @UiThread
  public MyOrdersFragment_ViewBinding(MyOrdersFragment target, View source) {
    this.target = target;

    target.mMyOrderRecycler = Utils.findRequiredViewAsType(source, R.id.myOrderRecycler, "field 'mMyOrderRecycler'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyOrdersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyOrderRecycler = null;
    target.swipeRefreshLayout = null;
  }
}
