package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import android.widget.ToggleButton;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galmevio.shifu.R;

/**
 * Binds the rating toggles and buttons of OrderReviewFragment; unbind() may run only once.
 */
public final class OrderReviewFragment_ViewBinding implements Unbinder {
  private OrderReviewFragment target;
  private View view1;
  private View view2;
  private View view3;
  private View view4;
  private View view5;
  private View view6;

  @UiThread
  public OrderReviewFragment_ViewBinding(final OrderReviewFragment target, View source) {
    this.target = target;

    target.bntRateFoodOne = Utils.findRequiredViewAsType(source, R.id.bnt_rate_food_one, "field 'bntRateFoodOne'", ToggleButton.class);
    target.bntRateFoodFive = Utils.findRequiredViewAsType(source, R.id.bnt_rate_food_five, "field 'bntRateFoodFive'", ToggleButton.class);
    target.bntRateCourierOne = Utils.findRequiredViewAsType(source, R.id.bnt_rate_courier_one, "field 'bntRateCourierOne'", ToggleButton.class);
    target.bntRateCourierFive = Utils.findRequiredViewAsType(source, R.id.bnt_rate_courier_five, "field 'bntRateCourierFive'", ToggleButton.class);
    target.bntSendReview = Utils.findRequiredViewAsType(source, R.id.btn_send_review, "field 'bntSendReview'", View.class);
    target.bntSendReviewBackground = Utils.findRequiredViewAsType(source, R.id.btn_send_review_background, "field 'bntSendReviewBackground'", View.class);
    view1 = Utils.findRequiredView(source, R.id.btn_send_review, "method 'onBtnSendReviewClick'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSendReviewClick();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.IBtn_close, "method 'onBtnCloseClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseClick();
      }
    });
    view3 = Utils.findRequiredView(source, R.id.bnt_rate_food_one, "method 'onBntRateClick'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBntRateClick(p0);
      }
    });
    view4 = Utils.findRequiredView(source, R.id.bnt_rate_food_five, "method 'onBntRateClick'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBntRateClick(p0);
      }
    });
    view5 = Utils.findRequiredView(source, R.id.bnt_rate_courier_one, "method 'onBntRateClick'");
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBntRateClick(p0);
      }
    });
    view6 = Utils.findRequiredView(source, R.id.bnt_rate_courier_five, "method 'onBntRateClick'");
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBntRateClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderReviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bntRateFoodOne = null;
    target.bntRateFoodFive = null;
    target.bntRateCourierOne = null;
    target.bntRateCourierFive = null;
    target.bntSendReview = null;
    target.bntSendReviewBackground = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
  }
}
