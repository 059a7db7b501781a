package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

/**
 * Holds the views of AdditionalSalesFragment; btnClose calls its internal onClick (JVM name
 * onClick$shifu, the Kotlin module being "shifu").
 */
public final class AdditionalSalesFragment_ViewBinding implements Unbinder {
  private AdditionalSalesFragment target;

  private View btnCloseView;

  @UiThread
  public AdditionalSalesFragment_ViewBinding(final AdditionalSalesFragment target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.additionalProducts, "field 'mGridView'", GridView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick$shifu'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick$shifu();
      }
    });
  }

  @Override
  public void unbind() {
    AdditionalSalesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
