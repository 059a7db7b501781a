/*
 * Wires PayVivaWalletActivity's views with ButterKnife. The constructor fills the activity's
 * webView and sends cancel-button clicks to onBtnCancelClick; unbind clears both and can run only
 * once. Being final, the class needs no CallSuper on unbind.
 */
package com.galmevio.shifu.epayments.vivawallet;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class PayVivaWalletActivity_ViewBinding implements Unbinder {
    private PayVivaWalletActivity target;

    /**
     * Saved so unbind can detach the listener from this button.
     */
    private View view7f0900ab;

    @UiThread
    public PayVivaWalletActivity_ViewBinding(PayVivaWalletActivity target) {
        // Finds views under the decor view, so the content view must be set before construction.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayVivaWalletActivity_ViewBinding(final PayVivaWalletActivity target, View source) {
        this.target = target;

        View view;
        // A missing or wrongly typed view fails fast with IllegalStateException naming the field.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancelClick'");
        view7f0900ab = view;
        // Further taps are ignored until the main thread re-enables clicks, so rapid taps reach
        // onBtnCancelClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCancelClick();
            }
        });
    }

    @Override
    public void unbind() {
        PayVivaWalletActivity target = this.target;
        // Calling unbind twice fails here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;

        // Removing the listener, which captures the activity, stops the view from holding it.
        view7f0900ab.setOnClickListener(null);
        view7f0900ab = null;
    }
}
