/*
 * Fills the toolbar and frame fields of RegistrationActivity from its layout and clears them again
 * on unbind. A missing id or a wrong type throws during construction, and unbind may run only
 * once.
 */
package com.galmevio.shifu.view.activity.impl;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.FlexibleToolbar;

public class RegistrationActivity_ViewBinding implements Unbinder {
  private RegistrationActivity target;

  @UiThread
  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    // Searching from the decor view means the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
    this.target = target;

    target.mFlexibleToolbar = Utils.findRequiredViewAsType(source, R.id.flexibleToolBarRegistration, "field 'mFlexibleToolbar'", FlexibleToolbar.class);
    target.mRegistrationFrame = Utils.findRequiredViewAsType(source, R.id.registrationFrame, "field 'mRegistrationFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationActivity target = this.target;
    // A repeated unbind throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlexibleToolbar = null;
    target.mRegistrationFrame = null;
  }
}
