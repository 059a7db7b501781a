package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galmevio.shifu.R;

/**
 * Binds the list, progress and back button of PushNotificationsFragment; unbind() may run only once.
 */
public final class PushNotificationsFragment_ViewBinding implements Unbinder {
  private PushNotificationsFragment target;
  private View view1;

  @UiThread
  public PushNotificationsFragment_ViewBinding(final PushNotificationsFragment target, View source) {
    this.target = target;

    target.itemsContainer = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'itemsContainer'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view1 = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnBack'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBack();
      }
    });
  }

  @Override
  public void unbind() {
    PushNotificationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemsContainer = null;
    target.progressBar = null;
    view1.setOnClickListener(null);
    view1 = null;
  }
}
