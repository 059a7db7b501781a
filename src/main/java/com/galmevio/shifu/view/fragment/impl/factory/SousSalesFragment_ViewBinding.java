/*
 * Binds a SousSalesFragment's grid and text views and a close-button click handler from the
 * inflated source view, and later undoes the binding. The constructor fills the target's fields
 * and keeps the close view so that unbind can detach the listener. Each required lookup throws if
 * its id is missing from the layout. unbind may run only once per binding.
 */
package com.galmevio.shifu.view.fragment.impl.factory;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class SousSalesFragment_ViewBinding implements Unbinder {
  private SousSalesFragment target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on.
   */
  private View closeAdditionalSalesView;

  @UiThread
  public SousSalesFragment_ViewBinding(final SousSalesFragment target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.additionalProducts, "field 'mGridView'", GridView.class);
    target.tvSous = Utils.findRequiredViewAsType(source, R.id.tv_sousGalereyaSushi, "field 'tvSous'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.closeAdditionalSales, "method 'onClick$galya_balyvana_1_1_eappRelease'");
    closeAdditionalSalesView = view;
    // Butterknife's debouncing listener drops rapid repeat clicks before forwarding one to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick$galya_balyvana_1_1_eappRelease();
      }
    });
  }

  @Override
  public void unbind() {
    SousSalesFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of running against fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.tvSous = null;

    closeAdditionalSalesView.setOnClickListener(null);
    closeAdditionalSalesView = null;
  }
}
