package com.galmevio.shifu.view.activity.impl;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.FlexibleToolbar;
import com.galmevio.shifu.view.utils.UnderLineTextView;
import com.google.android.material.chip.ChipGroup;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * Binds the views, colour and listeners of OrderingActivity: every field by id, the clicks, the
 * text changes and the editor actions to the methods of the same annotations.
 */
public class OrderingActivity_ViewBinding implements Unbinder {
  private OrderingActivity target;

  private View viewActivityOrderingBtnConfirmation;
  private View viewBtnDelivery;
  private View viewBtnPickup;
  private View viewContentContainer;
  private View viewCountStick;
  private View viewCountStick1;
  private View viewEtRemoveCountBonus;
  private View viewHouseNumber;
  private View viewImgAdd;
  private View viewMinus;
  private View viewMinusOne;
  private View viewOrderComment;
  private View viewPlus;
  private View viewPlusOne;
  private View viewStreet;
  private View viewTime;
  private View viewTvAdditionalFields;
  private TextWatcher viewCountStickTextWatcher;
  private TextWatcher viewCountStick1TextWatcher;
  private TextWatcher viewEtRemoveCountBonusTextWatcher;
  private TextWatcher viewHouseNumberTextWatcher;
  private TextWatcher viewStreetTextWatcher;

  @UiThread
  public OrderingActivity_ViewBinding(OrderingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderingActivity_ViewBinding(final OrderingActivity target, View source) {
    this.target = target;

    View view;
    target.mPoints = Utils.findRequiredViewAsType(source, R.id.points, "field 'mPoints'", MaterialSpinner.class);
    target.mText4 = Utils.findRequiredViewAsType(source, R.id.t4, "field 'mText4'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mUserName'", TextView.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneNumber'", TextView.class);
    target.mBtnPickup = Utils.findRequiredViewAsType(source, R.id.btnPickup, "field 'mBtnPickup'", Button.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mComment = Utils.findRequiredViewAsType(source, R.id.orderComment, "field 'mComment'", EditText.class);
    target.mSticks = Utils.findRequiredViewAsType(source, R.id.sticks, "field 'mSticks'", LinearLayout.class);
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.t2, "field 'mText2'", TextView.class);
    target.mCountStick = Utils.findRequiredViewAsType(source, R.id.countStick, "field 'mCountStick'", TextView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.t, "field 'mText1'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.t3, "field 'mText3'", TextView.class);
    target.mCountStick1 = Utils.findRequiredViewAsType(source, R.id.countStick1, "field 'mCountStick1'", TextView.class);
    target.mTvWarning = Utils.findRequiredViewAsType(source, R.id.tvWarning, "field 'mTvWarning'", TextView.class);
    target.mStreet = Utils.findRequiredViewAsType(source, R.id.street, "field 'mStreet'", AutoCompleteTextView.class);
    target.mTotalSum = Utils.findRequiredViewAsType(source, R.id.totalSum, "field 'mTotalSum'", TextView.class);
    target.llNotCAll = Utils.findRequiredViewAsType(source, R.id.NotCall, "field 'llNotCAll'", LinearLayout.class);
    target.mCheckBoxNotCall = Utils.findRequiredViewAsType(source, R.id.checkBoxNotCall, "field 'mCheckBoxNotCall'", CheckBox.class);
    target.mRemoveBonus = Utils.findRequiredViewAsType(source, R.id.removeBonus, "field 'mRemoveBonus'", CheckBox.class);
    target.vw = Utils.findRequiredViewAsType(source, R.id.vw, "field 'vw'", WebView.class);
    target.mHouseNumber = Utils.findRequiredViewAsType(source, R.id.houseNumber, "field 'mHouseNumber'", EditText.class);
    target.mLinearAddress = Utils.findRequiredViewAsType(source, R.id.linearAddress, "field 'mLinearAddress'", LinearLayout.class);
    target.mLinearComments = Utils.findRequiredViewAsType(source, R.id.linearComments, "field 'mLinearComments'", LinearLayout.class);
    target.mSpinnerText = Utils.findRequiredViewAsType(source, R.id.spinnerText, "field 'mSpinnerText'", TextView.class);
    target.mTvPickupDiscount = Utils.findRequiredViewAsType(source, R.id.tvPickupDiscount, "field 'mTvPickupDiscount'", TextView.class);
    target.mBtnDelivery = Utils.findRequiredViewAsType(source, R.id.btnDelivery, "field 'mBtnDelivery'", Button.class);
    target.mTvBankCommission = Utils.findRequiredViewAsType(source, R.id.tv_bank_commission, "field 'mTvBankCommission'", TextView.class);
    target.mLinearHouseNumber = Utils.findRequiredViewAsType(source, R.id.linearHouseNumber, "field 'mLinearHouseNumber'", LinearLayout.class);
    target.llBonus = Utils.findRequiredViewAsType(source, R.id.llBonus, "field 'llBonus'", LinearLayout.class);
    target.mEtRemoveCountBonus = Utils.findRequiredViewAsType(source, R.id.etRemoveCountBonus, "field 'mEtRemoveCountBonus'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.sticksContainer = Utils.findRequiredView(source, R.id.sticks_container, "field 'sticksContainer'");
    target.deliveryTextView = Utils.findRequiredViewAsType(source, R.id.deliveryTextView, "field 'deliveryTextView'", TextView.class);
    target.mLinearAdditionalFields = Utils.findRequiredViewAsType(source, R.id.linearAdditionalFields, "field 'mLinearAdditionalFields'", LinearLayout.class);
    target.mTvAdditionalFields = Utils.findRequiredViewAsType(source, R.id.tvAdditionalFields, "field 'mTvAdditionalFields'", UnderLineTextView.class);
    target.mText8 = Utils.findRequiredViewAsType(source, R.id.t8, "field 'mText8'", TextView.class);
    target.t9 = Utils.findRequiredViewAsType(source, R.id.t9, "field 't9'", TextView.class);
    target.trainingSticks = Utils.findRequiredViewAsType(source, R.id.trainingSticks, "field 'trainingSticks'", LinearLayout.class);
    target.llSticks = Utils.findRequiredViewAsType(source, R.id.llSticks, "field 'llSticks'", LinearLayout.class);
    target.mTvCountStick1 = Utils.findRequiredViewAsType(source, R.id.tvCountStick1, "field 'mTvCountStick1'", TextView.class);
    target.mTvCountStick = Utils.findRequiredViewAsType(source, R.id.tvCountStick, "field 'mTvCountStick'", TextView.class);
    target.llSpinnerPoint = Utils.findRequiredViewAsType(source, R.id.llSpinnerPoint, "field 'llSpinnerPoint'", LinearLayout.class);
    target.mDeliveryZonesContainer = Utils.findRequiredViewAsType(source, R.id.container_delivery_zones, "field 'mDeliveryZonesContainer'", ViewGroup.class);
    target.mDeliveryZonesSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_delivery_zones, "field 'mDeliveryZonesSpinner'", MaterialSpinner.class);
    target.chipGroup = Utils.findRequiredViewAsType(source, R.id.chip_group, "field 'chipGroup'", ChipGroup.class);
    target.saveAddressLL = Utils.findRequiredViewAsType(source, R.id.saveAddressLL, "field 'saveAddressLL'", LinearLayout.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.imgAdd, "field 'imgAdd'", ImageView.class);
    target.mFlexibleToolbar = Utils.findRequiredViewAsType(source, R.id.flexibleToolBar, "field 'mFlexibleToolbar'", FlexibleToolbar.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'mContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.activityOrderingBtnConfirmation, "method");
    viewActivityOrderingBtnConfirmation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToConfirmationBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelivery, "method");
    viewBtnDelivery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToDelivery();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPickup, "method");
    viewBtnPickup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.contentContainer, "method");
    viewContentContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChickFrame();
      }
    });
    view = Utils.findRequiredView(source, R.id.countStick, "method");
    viewCountStick = view;
    viewCountStickTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onStickCountChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewCountStickTextWatcher);
    view = Utils.findRequiredView(source, R.id.countStick1, "method");
    viewCountStick1 = view;
    viewCountStick1TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onStickCountChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewCountStick1TextWatcher);
    view = Utils.findRequiredView(source, R.id.etRemoveCountBonus, "method");
    viewEtRemoveCountBonus = view;
    viewEtRemoveCountBonusTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onBonusesCountTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtRemoveCountBonusTextWatcher);
    view = Utils.findRequiredView(source, R.id.houseNumber, "method");
    viewHouseNumber = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onHouseNumberAction(p1);
      }
    });
    viewHouseNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onHouseChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewHouseNumberTextWatcher);
    view = Utils.findRequiredView(source, R.id.imgAdd, "method");
    viewImgAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChickAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.minus, "method");
    viewMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChickMinus();
      }
    });
    view = Utils.findRequiredView(source, R.id.minusOne, "method");
    viewMinusOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMinusOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.orderComment, "method");
    viewOrderComment = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onOrderCommentAction(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.plus, "method");
    viewPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChickPlus();
      }
    });
    view = Utils.findRequiredView(source, R.id.plusOne, "method");
    viewPlusOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChickPlusOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.street, "method");
    viewStreet = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onStreetAction(p1);
      }
    });
    viewStreetTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onStreetChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewStreetTextWatcher);
    view = Utils.findRequiredView(source, R.id.time, "method");
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAdditionalFields, "method");
    viewTvAdditionalFields = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.additionalFields();
      }
    });

    target.mBlackColor = ContextCompat.getColor(source.getContext(), R.color.black);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPoints = null;
    target.mText4 = null;
    target.mUserName = null;
    target.mPhoneNumber = null;
    target.mBtnPickup = null;
    target.mTime = null;
    target.mComment = null;
    target.mSticks = null;
    target.mText2 = null;
    target.mCountStick = null;
    target.mText1 = null;
    target.mText3 = null;
    target.mCountStick1 = null;
    target.mTvWarning = null;
    target.mStreet = null;
    target.mTotalSum = null;
    target.llNotCAll = null;
    target.mCheckBoxNotCall = null;
    target.mRemoveBonus = null;
    target.vw = null;
    target.mHouseNumber = null;
    target.mLinearAddress = null;
    target.mLinearComments = null;
    target.mSpinnerText = null;
    target.mTvPickupDiscount = null;
    target.mBtnDelivery = null;
    target.mTvBankCommission = null;
    target.mLinearHouseNumber = null;
    target.llBonus = null;
    target.mEtRemoveCountBonus = null;
    target.scrollView = null;
    target.sticksContainer = null;
    target.deliveryTextView = null;
    target.mLinearAdditionalFields = null;
    target.mTvAdditionalFields = null;
    target.mText8 = null;
    target.t9 = null;
    target.trainingSticks = null;
    target.llSticks = null;
    target.mTvCountStick1 = null;
    target.mTvCountStick = null;
    target.llSpinnerPoint = null;
    target.mDeliveryZonesContainer = null;
    target.mDeliveryZonesSpinner = null;
    target.chipGroup = null;
    target.saveAddressLL = null;
    target.imgAdd = null;
    target.mFlexibleToolbar = null;
    target.mContent = null;

    viewActivityOrderingBtnConfirmation.setOnClickListener(null);
    viewActivityOrderingBtnConfirmation = null;
    viewBtnDelivery.setOnClickListener(null);
    viewBtnDelivery = null;
    viewBtnPickup.setOnClickListener(null);
    viewBtnPickup = null;
    viewContentContainer.setOnClickListener(null);
    viewContentContainer = null;
    ((TextView) viewCountStick).removeTextChangedListener(viewCountStickTextWatcher);
    viewCountStickTextWatcher = null;
    viewCountStick = null;
    ((TextView) viewCountStick1).removeTextChangedListener(viewCountStick1TextWatcher);
    viewCountStick1TextWatcher = null;
    viewCountStick1 = null;
    ((TextView) viewEtRemoveCountBonus).removeTextChangedListener(viewEtRemoveCountBonusTextWatcher);
    viewEtRemoveCountBonusTextWatcher = null;
    viewEtRemoveCountBonus = null;
    ((TextView) viewHouseNumber).setOnEditorActionListener(null);
    ((TextView) viewHouseNumber).removeTextChangedListener(viewHouseNumberTextWatcher);
    viewHouseNumberTextWatcher = null;
    viewHouseNumber = null;
    viewImgAdd.setOnClickListener(null);
    viewImgAdd = null;
    viewMinus.setOnClickListener(null);
    viewMinus = null;
    viewMinusOne.setOnClickListener(null);
    viewMinusOne = null;
    ((TextView) viewOrderComment).setOnEditorActionListener(null);
    viewOrderComment = null;
    viewPlus.setOnClickListener(null);
    viewPlus = null;
    viewPlusOne.setOnClickListener(null);
    viewPlusOne = null;
    ((TextView) viewStreet).setOnEditorActionListener(null);
    ((TextView) viewStreet).removeTextChangedListener(viewStreetTextWatcher);
    viewStreetTextWatcher = null;
    viewStreet = null;
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewTvAdditionalFields.setOnClickListener(null);
    viewTvAdditionalFields = null;
  }
}
