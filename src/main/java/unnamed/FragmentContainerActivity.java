/*
 * Hosts the payment flow's screens in one container and turns payment outcomes into activity
 * results. onCreate needs the presenter to hold paymentData; it then adds the subclass's start
 * fragment under the "START_SCREEN" tag, or on recreation reuses the fragment whose tag
 * onSaveInstanceState stored. Payment callbacks switch screens through showFragment, set the
 * result, notify the SDK's global payment callback and toggle the close button's activated state.
 * That state decides whether back and close pop to an earlier screen or finish. createIntent packs
 * the extras that PaymentArgsPresenter restores.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvetec.ecomsdk.VelvetecSDK;
import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.data.style.AppStyle;

import java.io.Serializable;

public abstract class FragmentContainerActivity<T extends BasePaymentTransaction> extends HostActivity<PaymentArgsPresenter>
    implements PaymentResultListener<T>, View.OnClickListener, FragmentManager.OnBackStackChangedListener, PaymentView2<T> {

  public TextView titleView;
  public ImageView closeButton;
  public ScrollView scrollView;

  @Override public void bindViews() {
    closeButton = findViewById(R.id.btn_close);
    closeButton.setOnClickListener(this);

    titleView = findViewById(R.id.txt_fragment_container_title);
    scrollView = findViewById(R.id.sv_fragment_container);
    final ScrollView scrollContainer = findViewById(R.id.sv_fragment_container);

    final View divider = findViewById(R.id.divider_fragment_container);

    // The divider appears once the content is scrolled away from the top and hides again at scroll
    // position 0.
    if (scrollContainer != null) {
      scrollContainer.getViewTreeObserver().addOnScrollChangedListener(() -> {
        // The visibility check skips a redundant update on every scroll tick while the divider is
        // already shown.
        if (scrollContainer.getScrollY() != 0 && divider.getVisibility() != View.VISIBLE) {
          divider.setVisibility(View.VISIBLE);
        } else if (scrollContainer.getScrollY() == 0) {
          divider.setVisibility(View.INVISIBLE);
        }
      });
    }

    // Styling applies only when an AppStyle is set, and a toolbar color of -1 leaves the layout's
    // own background.
    AppStyle autoappStyle = VelvetecSDK.getAppStyle();
    if (autoappStyle != null) {
      if (autoappStyle.getTitleTextStyle() != null) {
        ServiceProvider.applyTextStyle(titleView, autoappStyle.getTitleTextStyle());
        closeButton.setColorFilter(autoappStyle.getTitleTextStyle().getTextColor());
      }
      if (autoappStyle.getToolbarColor() != -1) {
        findViewById(R.id.toolbar).setBackgroundColor(autoappStyle.getToolbarColor());
      }
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_fragment_container;
  }

  public ScrollView getScrollView() {
    return scrollView;
  }

  public void onBackPressed() {
    // An activated close button means the flow can step back by popping; otherwise back closes the
    // whole activity, the same rule onClick uses.
    if (!closeButton.isActivated()) {
      finish();
    } else {
      popBackStack2();
    }
  }

  public void onBackStackChanged() {
    // Keeps the toolbar title in step with the fragment now in the container, for fragments that
    // supply a title resource.
    Fragment fragment = getHostFragmentManager().findFragmentById(R.id.container);
    if (fragment instanceof TitleResProvider) {
      titleView.setText(((TitleResProvider) fragment).getTitleRes());
    }
  }

  public void onClick(View v) {
    if (v.getId() == R.id.btn_close) {
      if (closeButton.isActivated()) {
        popBackStack2();
      } else {
        finish();
      }
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    PaymentArgsPresenter presenter = getPresenter();
    // Without payment data there is nothing to show, so no fragment is added.
    if (presenter.paymentData == null) {
      return;
    }

    if (savedInstanceState != null) {
      setBackButtonActivated(savedInstanceState.getBoolean("BACK_BUTTON_ACTIVATED"));

      String fragmentTag = savedInstanceState.getString("FRAGMENT_TAG");

      // After recreation the fragment manager has already restored its fragments. If the top one
      // is found by the saved tag, only the title needs setting, and adding another start fragment
      // would stack a duplicate.
      Fragment fragment = getHostFragmentManager().findFragmentByTag(fragmentTag);
      if (fragment != null) {
        if (fragment instanceof TitleResProvider) {
          titleView.setText(((TitleResProvider) fragment).getTitleRes());
        }
        return;
      }
    }
    FragmentTransaction fragmentTransaction = getHostFragmentManager().beginTransaction();
    Fragment fragment = createFragment(getPresenter().paymentData);
    fragmentTransaction.add(R.id.container, fragment, "START_SCREEN");
    if (fragment instanceof TitleResProvider) {
      titleView.setText(((TitleResProvider) fragment).getTitleRes());
    }
    // Naming this back-stack entry lets popBackStack2 return to it with
    // popBackStack("START_SCREEN", 0), which keeps the named entry.
    fragmentTransaction.addToBackStack("START_SCREEN");
    fragmentTransaction.commit();
  }

  @Override public void onSaveInstanceState(@NonNull Bundle outState) {
    FragmentManager fragmentManager = getHostFragmentManager();
    int backStackEntryCount = fragmentManager.getBackStackEntryCount();
    if (backStackEntryCount != 0) {
      // The top entry's name is the tag given to addToBackStack, which this class always sets
      // equal to the fragment's tag, so onCreate can look the fragment up by it.
      String fragmentTag = fragmentManager.getBackStackEntryAt(backStackEntryCount - 1).getName();
      outState.putString("FRAGMENT_TAG", fragmentTag);
    }
    outState.putBoolean("BACK_BUTTON_ACTIVATED", closeButton.isActivated());
    super.onSaveInstanceState(outState);
  }

  public abstract Fragment createFragment(Serializable paymentData);

  public int getContainerId() {
    return R.id.container;
  }

  @Override public PaymentArgsPresenter createPresenter() {
    return new PaymentArgsPresenter();
  }

  public void setBackButtonActivated(boolean activated) {
    if (this.closeButton.isActivated() == activated) return;
    this.closeButton.setActivated(activated);
  }

  public void onPaymentLoading(T basePaymentTransaction) {
    setBackButtonActivated(true);
  }

  public <P extends BasePaymentParams> void onPaymentProcessing(T data, P request, Card2 card) {
    setBackButtonActivated(true);
  }

  public void onPaymentError(Throwable e) {
    String msg = e.getMessage();
    int errorCode = -1;
    if (e instanceof PaymentException) {
      PaymentException error = (PaymentException) e;
      // Only a PaymentException carries a code; any other throwable reports -1.
      errorCode = error.code;
    }
    String error = "Error code: " + errorCode + "\nError message: " + msg;

    Intent data = new Intent();
    data.putExtra("ERROR_CODE", errorCode);
    data.putExtra("ERROR_MESSAGE", msg);
    // The result is set before the error screen is shown, so leaving the activity from that screen
    // still returns this cancel data.
    setResult(RESULT_CANCELED, data);

    if (VelvetecSDK.getPaymentCallback() != null) {
      VelvetecSDK.getPaymentCallback().paymentError(errorCode, msg);
    }

    // Deactivating the close button makes back and close finish the activity from the error
    // screen.
    setBackButtonActivated(false);

    showFragment(ErrorFragment.newInstance(msg, errorCode, getPresenter().returnToDetailsAfterError), ErrorFragment.class.getName());
  }

  public void onPaymentSuccess(T basePaymentTransaction) {
    // instanceof is false for a null argument, so this flag is false in that case.
    final boolean paidWithGooglePay = basePaymentTransaction instanceof GooglePaymentTransaction;
    if (VelvetecSDK.getPaymentCallback() != null) {
      VelvetecSDK.getPaymentCallback().paymentSuccess(basePaymentTransaction.bill, paidWithGooglePay);
    }

    Intent data = new Intent();
    if (basePaymentTransaction == null) return;
    data.putExtra("BILL", basePaymentTransaction.bill);
    data.putExtra("PAID_WITH_GOOGLE_PAY", paidWithGooglePay);
    setResult(RESULT_OK, data);

    setBackButtonActivated(false);
    // With showReceipt false the activity finishes right after setting RESULT_OK.
    if (getPresenter().showReceipt) {
      showFragment(ReceiptFragment.newInstance(basePaymentTransaction), ReceiptFragment.class.getName());
    } else {
      finish();
    }
  }

  public <F extends Fragment> void showFragment(F fragment, String tag) {
    if (fragment == null) return;
    FragmentTransaction fragmentTransaction = getHostFragmentManager().beginTransaction();
    // Each screen replaces the container's content and goes on the back stack under its tag, which
    // is what onSaveInstanceState records and onCreate looks up.
    fragmentTransaction.replace(getContainerId(), fragment, tag);
    if (fragment instanceof TitleResProvider) {
      titleView.setText(((TitleResProvider) fragment).getTitleRes());
    }
    fragmentTransaction.addToBackStack(tag);
    fragmentTransaction.commit();
    hideKeyboard();
  }

  @Override public void showVerification(T basePaymentTransaction) {
    showFragment(VerificationFragment.newInstance(basePaymentTransaction), VerificationFragment.class.getName());
    setBackButtonActivated(true);
  }

  public void popBackStack2(){
    // A hidden "COMMISSION" fragment is still on the stack behind the current screen, so the pop
    // returns to it. Otherwise the stack unwinds to the start screen and the close button goes
    // back to finishing; flag 0 keeps the named entry itself.
    Fragment fragment = getHostFragmentManager().findFragmentByTag("COMMISSION");
    if (fragment != null && fragment.isHidden()) {
      getHostFragmentManager().popBackStack("COMMISSION", 0);
    } else {
      closeButton.setActivated(false);
      getHostFragmentManager().popBackStack("START_SCREEN", 0);
    }
    // Removing before adding leaves this listener registered once, so onBackStackChanged updates
    // the title for the screen the pop reveals.
    getHostFragmentManager().removeOnBackStackChangedListener(this);
    getHostFragmentManager().addOnBackStackChangedListener(this);
  }

  public static <T extends BasePaymentParams, A extends FragmentContainerActivity> Intent createIntent(Context context, Class<A> activityClass, T data, boolean showReceiptScreen, boolean returnToDetailsAfterError) {
    Intent intent = new Intent(context, activityClass);
    // These extra keys match the ones PaymentArgsPresenter reads in restoreState.
    intent.putExtra("PAYMENT_DATA", data);
    intent.putExtra("SHOW_RECEIPT_SCREEN", showReceiptScreen);
    intent.putExtra("RETURN_TO_DETAILS_AFTER_ERROR_ENABLED", returnToDetailsAfterError);
    return intent;
  }

  @Override public void attachBaseContext(Context newBase) {
    // Resources for this activity are loaded through the context that LocaleHelper.wrap returns.
    super.attachBaseContext(LocaleHelper.wrap(newBase));
  }
}
