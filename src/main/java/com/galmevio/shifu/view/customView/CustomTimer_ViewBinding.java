package com.galmevio.shifu.view.customView;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

/**
 * Binds the four countdown text views (days, hours, minutes, seconds); throws if an id is absent
 * or not a TextView.
 */
public class CustomTimer_ViewBinding implements Unbinder {
  private CustomTimer target;

  @UiThread
  public CustomTimer_ViewBinding(CustomTimer target) {
    this(target, target);
  }

  @UiThread
  public CustomTimer_ViewBinding(CustomTimer target, View source) {
    this.target = target;

    target.mDays = Utils.findRequiredViewAsType(source, R.id.days, "field 'mDays'", TextView.class);
    target.mHours = Utils.findRequiredViewAsType(source, R.id.hours, "field 'mHours'", TextView.class);
    target.mMinutes = Utils.findRequiredViewAsType(source, R.id.minutes, "field 'mMinutes'", TextView.class);
    target.mSeconds = Utils.findRequiredViewAsType(source, R.id.seconds, "field 'mSeconds'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomTimer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDays = null;
    target.mHours = null;
    target.mMinutes = null;
    target.mSeconds = null;
  }
}
