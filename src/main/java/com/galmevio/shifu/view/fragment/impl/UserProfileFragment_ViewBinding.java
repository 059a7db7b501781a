package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.RoundedCornersButton;

/**
 * Binds the views of UserProfileFragment (profile fields, city, level line, save button) and routes the level line, save button and birthday field to onClick; unbind() may run only once.
 */
public final class UserProfileFragment_ViewBinding implements Unbinder {
  private UserProfileFragment target;
  private View view1;
  private View view2;
  private View view3;

  @UiThread
  public UserProfileFragment_ViewBinding(final UserProfileFragment target, View source) {
    this.target = target;

    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'mFirstName'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mDbo = Utils.findRequiredViewAsType(source, R.id.dbo, "field 'mDbo'", EditText.class);
    target.surname = Utils.findRequiredViewAsType(source, R.id.surname, "field 'surname'", TextView.class);
    target.mSpinnerCity = Utils.findRequiredViewAsType(source, R.id.spinnerCity, "field 'mSpinnerCity'", Spinner.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'mTvLevel'", AppCompatTextView.class);
    target.mBonusLevelView1 = Utils.findRequiredViewAsType(source, R.id.bonusLevelView1, "field 'mBonusLevelView1'", AppCompatImageView.class);
    target.mVersionApp = Utils.findRequiredViewAsType(source, R.id.versionApp, "field 'mVersionApp'", TextView.class);
    target.mLinearDate = Utils.findRequiredViewAsType(source, R.id.linearDate, "field 'mLinearDate'", LinearLayout.class);
    target.surnameContainer = Utils.findRequiredViewAsType(source, R.id.surname_container, "field 'surnameContainer'", View.class);
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.llEmail, "field 'llEmail'", LinearLayout.class);
    target.lineLevel = Utils.findRequiredViewAsType(source, R.id.lineLevel, "field 'lineLevel'", LinearLayout.class);
    target.lineCity = Utils.findRequiredViewAsType(source, R.id.lineCity, "field 'lineCity'", LinearLayout.class);
    target.mSignOutButton = Utils.findRequiredViewAsType(source, R.id.btn, "field 'mSignOutButton'", RoundedCornersButton.class);
    view1 = Utils.findRequiredView(source, R.id.lineLevel, "method 'onClick$shifu'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick$shifu(p0);
      }
    });
    view2 = Utils.findRequiredView(source, R.id.btn, "method 'onClick$shifu'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick$shifu(p0);
      }
    });
    view3 = Utils.findRequiredView(source, R.id.dbo, "method 'onClick$shifu'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick$shifu(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstName = null;
    target.mEmail = null;
    target.mPhone = null;
    target.mDbo = null;
    target.surname = null;
    target.mSpinnerCity = null;
    target.mTvLevel = null;
    target.mBonusLevelView1 = null;
    target.mVersionApp = null;
    target.mLinearDate = null;
    target.surnameContainer = null;
    target.llEmail = null;
    target.lineLevel = null;
    target.lineCity = null;
    target.mSignOutButton = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
