package com.galmevio.shifu.view.fragment.impl;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.BuyButtonView;

/**
 * Binds the views of ProductModifierFragment and its currency string; unbind() may run only once.
 */
public final class ProductModifierFragment_ViewBinding implements Unbinder {
  private ProductModifierFragment target;

  @UiThread
  public ProductModifierFragment_ViewBinding(ProductModifierFragment target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.rgProductVariants = Utils.findRequiredViewAsType(source, R.id.rg_product_variants, "field 'rgProductVariants'", RadioGroup.class);
    target.lvModifiersContainer = Utils.findRequiredViewAsType(source, R.id.lv_modifiers_container, "field 'lvModifiersContainer'", ViewGroup.class);
    target.lvGroupModifiersContainer = Utils.findRequiredViewAsType(source, R.id.lv_group_modifiers_container, "field 'lvGroupModifiersContainer'", ViewGroup.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.buyButton = Utils.findRequiredViewAsType(source, R.id.btn_add_to_basket, "field 'buyButton'", BuyButtonView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.currency = res.getString(R.string.currency);
  }

  @Override
  public void unbind() {
    ProductModifierFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.rgProductVariants = null;
    target.lvModifiersContainer = null;
    target.lvGroupModifiersContainer = null;
    target.tvSum = null;
    target.buyButton = null;
    target.toolbar = null;
  }
}
