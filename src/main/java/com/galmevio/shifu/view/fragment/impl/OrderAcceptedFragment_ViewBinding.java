package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

/**
 * Holds the views of OrderAcceptedFragment; both buttons go to its onClick, which tells them apart
 * by id.
 */
public class OrderAcceptedFragment_ViewBinding implements Unbinder {
  private OrderAcceptedFragment target;

  private View closeBtnView;
  private View sharedWithFriendsView;

  @UiThread
  public OrderAcceptedFragment_ViewBinding(final OrderAcceptedFragment target, View source) {
    this.target = target;

    target.mTextDescription = Utils.findRequiredViewAsType(source, R.id.textDescription, "field 'mTextDescription'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onClick'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shared_with_friends, "method 'onClick'");
    sharedWithFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderAcceptedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextDescription = null;

    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    sharedWithFriendsView.setOnClickListener(null);
    sharedWithFriendsView = null;
  }
}
