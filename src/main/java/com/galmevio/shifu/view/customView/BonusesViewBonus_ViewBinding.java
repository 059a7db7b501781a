/*
 * Fills BonusesViewBonus's title and count fields from the inflated layout and clears them again
 * on unbind, following ButterKnife's Unbinder contract.
 */
package com.galmevio.shifu.view.customView;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class BonusesViewBonus_ViewBinding implements Unbinder {
  private BonusesViewBonus target;

  @UiThread
  public BonusesViewBonus_ViewBinding(BonusesViewBonus target) {
    // Uses the target as the search root, because the layout is inflated directly into it.
    this(target, target);
  }

  @UiThread
  public BonusesViewBonus_ViewBinding(BonusesViewBonus target, View source) {
    this.target = target;

    // Throws if either id is absent or is not a TextView, naming the field in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mBonusesCount = Utils.findRequiredViewAsType(source, R.id.bonusesCount, "field 'mBonusesCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusesViewBonus target = this.target;
    // A repeated unbind throws here, because the target reference is dropped first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBonusesCount = null;
  }
}
