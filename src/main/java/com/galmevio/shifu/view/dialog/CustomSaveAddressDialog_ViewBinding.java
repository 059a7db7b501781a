package com.galmevio.shifu.view.dialog;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galmevio.shifu.R;

/**
 * Binds the fields of CustomSaveAddressDialog and routes its close and save buttons to onClick; unbind() may run only once.
 */
public final class CustomSaveAddressDialog_ViewBinding implements Unbinder {
  private CustomSaveAddressDialog target;
  private View view1;
  private View view2;

  @UiThread
  public CustomSaveAddressDialog_ViewBinding(final CustomSaveAddressDialog target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.windowTitle, "field 'mTitle'", TextView.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.saveAddress, "field 'mBtnSave'", View.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.addressDialog, "field 'mAddress'", EditText.class);
    target.mStreet = Utils.findRequiredViewAsType(source, R.id.streetDialog, "field 'mStreet'", AutoCompleteTextView.class);
    target.mHouse = Utils.findRequiredViewAsType(source, R.id.houseDialog, "field 'mHouse'", EditText.class);
    target.mEntrance = Utils.findRequiredViewAsType(source, R.id.entranceDialog, "field 'mEntrance'", EditText.class);
    target.mFloor = Utils.findRequiredViewAsType(source, R.id.floorDialog, "field 'mFloor'", EditText.class);
    target.mNumberApartment = Utils.findRequiredViewAsType(source, R.id.numberApartmentDialog, "field 'mNumberApartment'", EditText.class);
    view1 = Utils.findRequiredView(source, R.id.closeDialog, "method 'onClick'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(source, R.id.saveAddress, "method 'onClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomSaveAddressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBtnSave = null;
    target.mAddress = null;
    target.mStreet = null;
    target.mHouse = null;
    target.mEntrance = null;
    target.mFloor = null;
    target.mNumberApartment = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
