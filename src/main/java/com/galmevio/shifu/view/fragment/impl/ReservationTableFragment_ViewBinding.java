package com.galmevio.shifu.view.fragment.impl;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galmevio.shifu.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * Binds the views of ReservationTableFragment, its date, duration and reservation buttons and the guest count field; unbind() may run only once.
 */
public final class ReservationTableFragment_ViewBinding implements Unbinder {
  private ReservationTableFragment target;
  private View view1;
  private View view2;
  private View view3;
  private View view4;
  private TextWatcher view4TextWatcher;

  @UiThread
  public ReservationTableFragment_ViewBinding(final ReservationTableFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.etPersonCount = Utils.findRequiredViewAsType(source, R.id.et_person_count, "field 'etPersonCount'", EditText.class);
    target.bgReservation = Utils.findRequiredViewAsType(source, R.id.btn_reservation_bg, "field 'bgReservation'", View.class);
    target.msPoint = Utils.findRequiredViewAsType(source, R.id.ms_point, "field 'msPoint'", MaterialSpinner.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    view1 = Utils.findRequiredView(source, R.id.btn_date, "method 'onBtnDateClick'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDateClick();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.btn_duration, "method 'onBtnDurationClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDurationClick();
      }
    });
    view3 = Utils.findRequiredView(source, R.id.btn_reservation_bg, "method 'onBtnReservationClick'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnReservationClick();
      }
    });
    view4 = Utils.findRequiredView(source, R.id.et_person_count, "method 'onPersonCountChanged'");
    view4TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPersonCountChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view4).addTextChangedListener(view4TextWatcher);
  }

  @Override
  public void unbind() {
    ReservationTableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etComment = null;
    target.etPersonCount = null;
    target.bgReservation = null;
    target.msPoint = null;
    target.tvDate = null;
    target.tvDuration = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    ((TextView) view4).removeTextChangedListener(view4TextWatcher);
    view4TextWatcher = null;
    view4 = null;
  }
}
