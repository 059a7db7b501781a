package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galmevio.shifu.R;

/**
 * Binds the views of BonusLevelFragment and its CardPr, close and levels buttons; unbind() may run only once.
 */
public final class BonusLevelFragment_ViewBinding implements Unbinder {
  private BonusLevelFragment target;
  private View view1;
  private View view2;
  private View view3;

  @UiThread
  public BonusLevelFragment_ViewBinding(final BonusLevelFragment target, View source) {
    this.target = target;

    target.btnBonusLevel = Utils.findRequiredViewAsType(source, R.id.btn_bonus_level, "field 'btnBonusLevel'", View.class);
    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'imgLevel'", ImageView.class);
    target.levelName = Utils.findRequiredViewAsType(source, R.id.level_name, "field 'levelName'", TextView.class);
    target.titleBalance = Utils.findRequiredViewAsType(source, R.id.title_your_balance, "field 'titleBalance'", TextView.class);
    target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txt_your_balance, "field 'txtBalance'", TextView.class);
    target.txtBales = Utils.findRequiredViewAsType(source, R.id.txt_bales, "field 'txtBales'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'imgQrCode'", ImageView.class);
    target.txtQrCode = Utils.findRequiredViewAsType(source, R.id.txt_qr_code, "field 'txtQrCode'", TextView.class);
    target.progressQrCode = Utils.findRequiredViewAsType(source, R.id.progress_qr_code, "field 'progressQrCode'", ProgressBar.class);
    target.cardPrContainer = Utils.findRequiredViewAsType(source, R.id.card_pr_container, "field 'cardPrContainer'", View.class);
    target.progressCardPr = Utils.findRequiredViewAsType(source, R.id.progress_card_pr, "field 'progressCardPr'", ProgressBar.class);
    view1 = Utils.findRequiredView(source, R.id.btn_card_pr, "method 'onBtnCardPrClick'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCardPrClick();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnCloseClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseClick();
      }
    });
    view3 = Utils.findRequiredView(source, R.id.btn_share_bonus_level, "method 'onBtnBonusLevelsClick'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBonusLevelsClick();
      }
    });
  }

  @Override
  public void unbind() {
    BonusLevelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBonusLevel = null;
    target.imgLevel = null;
    target.levelName = null;
    target.titleBalance = null;
    target.txtBalance = null;
    target.txtBales = null;
    target.tvPercent = null;
    target.imgQrCode = null;
    target.txtQrCode = null;
    target.progressQrCode = null;
    target.cardPrContainer = null;
    target.progressCardPr = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
