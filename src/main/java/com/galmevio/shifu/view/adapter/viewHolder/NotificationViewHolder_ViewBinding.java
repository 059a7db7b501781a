/*
 * Fills a NotificationViewHolder's text, date and indicator fields from its item view and clears
 * them on unbind. Unlike the final bindings beside it, this class can be subclassed. @CallSuper
 * requires an overriding unbind to call this one so the three fields still get cleared.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class NotificationViewHolder_ViewBinding implements Unbinder {
  private NotificationViewHolder target;

  @UiThread
  public NotificationViewHolder_ViewBinding(NotificationViewHolder target, View source) {
    this.target = target;

    // If the layout has no view with this id, or that view is not an AppCompatTextView,
    // ButterKnife throws and names mText in the message.
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", AppCompatTextView.class);
    target.mTextViewDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mTextViewDate'", AppCompatTextView.class);
    target.mImageViewIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mImageViewIndicator'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mTextViewDate = null;
    target.mImageViewIndicator = null;
  }
}
