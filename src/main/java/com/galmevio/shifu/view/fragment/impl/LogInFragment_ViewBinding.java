package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.RoundedCornersButton;

/**
 * Binds the views of LogInFragment: the logo (tap = on to the menu) and the sign-in button; unbind() may run only once.
 */
public final class LogInFragment_ViewBinding implements Unbinder {
  private LogInFragment target;
  private View view1;

  @UiThread
  public LogInFragment_ViewBinding(final LogInFragment target, View source) {
    this.target = target;

    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", AppCompatImageView.class);
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.logInButton, "field 'mLoginButton'", RoundedCornersButton.class);
    view1 = Utils.findRequiredView(source, R.id.logo, "method 'onClick'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    LogInFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogo = null;
    target.mLoginButton = null;
    view1.setOnClickListener(null);
    view1 = null;
  }
}
