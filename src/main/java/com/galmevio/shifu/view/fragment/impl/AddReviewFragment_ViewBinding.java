package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.FlexibleToolbar;
import com.galmevio.shifu.view.customView.MaterialRatingBar;

/**
 * Binds the views of AddReviewFragment: toolbar, rating bar and review text; unbind() may run
 * only once.
 */
public final class AddReviewFragment_ViewBinding implements Unbinder {
  private AddReviewFragment target;

  @UiThread
  public AddReviewFragment_ViewBinding(AddReviewFragment target, View source) {
    this.target = target;

    target.mFlexibleToolbar = Utils.findRequiredViewAsType(source, R.id.flexible_tool_bar, "field 'mFlexibleToolbar'", FlexibleToolbar.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", MaterialRatingBar.class);
    target.mEtReview = Utils.findRequiredViewAsType(source, R.id.et_review, "field 'mEtReview'", EditText.class);
  }

  @Override
  public void unbind() {
    AddReviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlexibleToolbar = null;
    target.mRatingBar = null;
    target.mEtReview = null;
  }
}
