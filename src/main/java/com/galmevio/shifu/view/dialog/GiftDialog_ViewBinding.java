package com.galmevio.shifu.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galmevio.shifu.R;

/**
 * Binds the gift image and texts of GiftDialog and routes its close and get buttons; unbind() may run only once.
 */
public final class GiftDialog_ViewBinding implements Unbinder {
  private GiftDialog target;
  private View view1;
  private View view2;

  @UiThread
  public GiftDialog_ViewBinding(final GiftDialog target, View source) {
    this.target = target;

    target.imageGift = Utils.findRequiredViewAsType(source, R.id.image_gift, "field 'imageGift'", ImageView.class);
    target.tvGift = Utils.findRequiredViewAsType(source, R.id.text_gift, "field 'tvGift'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.text_gift_description, "field 'tvDescription'", TextView.class);
    view1 = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnCloseClick'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseClick();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.btn_get, "method 'onBtnGetClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnGetClick();
      }
    });
  }

  @Override
  public void unbind() {
    GiftDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageGift = null;
    target.tvGift = null;
    target.tvDescription = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
