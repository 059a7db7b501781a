package com.galmevio.shifu.view.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galmevio.shifu.R;

/**
 * Binds the fields of CustomWantThisAppDialog and routes its close and send buttons to onClick; unbind() may run only once.
 */
public final class CustomWantThisAppDialog_ViewBinding implements Unbinder {
  private CustomWantThisAppDialog target;
  private View view1;
  private View view2;

  @UiThread
  public CustomWantThisAppDialog_ViewBinding(final CustomWantThisAppDialog target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.nameDialog, "field 'mName'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phoneDialog, "field 'mPhone'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.emailDialog, "field 'mEmail'", EditText.class);
    target.mTelegram = Utils.findRequiredViewAsType(source, R.id.checkBoxTelegram, "field 'mTelegram'", CheckBox.class);
    target.mWhatsApp = Utils.findRequiredViewAsType(source, R.id.checkBoxWhatApp, "field 'mWhatsApp'", CheckBox.class);
    view1 = Utils.findRequiredView(source, R.id.closeDialog, "method 'onClick'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(source, R.id.sendDialog, "method 'onClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomWantThisAppDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mPhone = null;
    target.mEmail = null;
    target.mTelegram = null;
    target.mWhatsApp = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
