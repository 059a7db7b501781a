package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Binds the views of PromotionsFragment: pager, dots, empty picture and pull-to-refresh;
 * unbind() may run only once.
 */
public final class PromotionsFragment_ViewBinding implements Unbinder {
  private PromotionsFragment target;

  @UiThread
  public PromotionsFragment_ViewBinding(PromotionsFragment target, View source) {
    this.target = target;

    target.dotsIndicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsIndicator'", DotsIndicator.class);
    target.svDotsIndicator = Utils.findRequiredViewAsType(source, R.id.scroll_view_dots_indicator, "field 'svDotsIndicator'", HorizontalScrollView.class);
    target.mEmptyPromotions = Utils.findRequiredViewAsType(source, R.id.emptyPromotionsPic, "field 'mEmptyPromotions'", ImageView.class);
    target.sliderDotsPanel = Utils.findRequiredViewAsType(source, R.id.SliderDots, "field 'sliderDotsPanel'", LinearLayout.class);
    target.refreshPromotions = Utils.findRequiredViewAsType(source, R.id.refreshPromotions, "field 'refreshPromotions'", SwipeRefreshLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PromotionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dotsIndicator = null;
    target.svDotsIndicator = null;
    target.mEmptyPromotions = null;
    target.sliderDotsPanel = null;
    target.refreshPromotions = null;
    target.viewPager = null;
  }
}
