package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galmevio.shifu.R;

/**
 * Binds the level list and back button of BonusLevelsFragment; unbind() may run only once.
 */
public final class BonusLevelsFragment_ViewBinding implements Unbinder {
  private BonusLevelsFragment target;
  private View view1;

  @UiThread
  public BonusLevelsFragment_ViewBinding(final BonusLevelsFragment target, View source) {
    this.target = target;

    target.itemsContainer = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'itemsContainer'", RecyclerView.class);
    view1 = Utils.findRequiredView(source, R.id.buttonBack, "method 'onBtnBack'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBack();
      }
    });
  }

  @Override
  public void unbind() {
    BonusLevelsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemsContainer = null;
    view1.setOnClickListener(null);
    view1 = null;
  }
}
