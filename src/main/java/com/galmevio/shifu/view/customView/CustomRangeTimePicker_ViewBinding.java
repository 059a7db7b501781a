/*
 * Binds CustomRangeTimePicker's two number pickers and parent layout by id, and sends clicks on
 * the cancel and confirm buttons to the picker's onClick. The two button views are kept in fields
 * so that unbind can remove their listeners. Otherwise those listeners would still reference the
 * target after its fields are cleared.
 */
package com.galmevio.shifu.view.customView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class CustomRangeTimePicker_ViewBinding implements Unbinder {
  private CustomRangeTimePicker target;
  /**
   * Kept so that unbind can detach the cancel listener; confirmButton plays the same role for
   * confirm.
   */
  private View cancelButton;
  private View confirmButton;

  @UiThread
  public CustomRangeTimePicker_ViewBinding(CustomRangeTimePicker target, View source) {
    this.target = target;

    target.mMountName = Utils.findRequiredViewAsType(source, R.id.mountName, "field 'mMountName'", NumberPicker.class);
    target.mParentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'mParentView'", LinearLayout.class);
    target.mPickerHour = Utils.findRequiredViewAsType(source, R.id.pickerHour, "field 'mPickerHour'", NumberPicker.class);
    View view;
    // Both buttons feed the same onClick, which receives the clicked view and has to tell the two
    // apart itself.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelButton = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the first, so a quick double tap forwards only one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomRangeTimePicker target = this.target;
    // Repeat unbind calls throw, because the target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMountName = null;
    target.mParentView = null;
    target.mPickerHour = null;

   // Listeners are removed before the button references are dropped, so later clicks no longer
   // reach the unbound target.
   cancelButton.setOnClickListener(null);
    cancelButton = null;
   confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
