/*
 * Connects PayUniPayActivity to its layout via ButterKnife: the web view is stored on the activity
 * and the cancel button calls onBtnCancelClick. unbind reverses this and may run once. The class
 * is final, so unbind carries no CallSuper requirement.
 */
package com.galmevio.shifu.epayments.unipay;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class PayUniPayActivity_ViewBinding implements Unbinder {
    private PayUniPayActivity target;

    /**
     * Remembered so unbind can clear the button's listener.
     */
    private View view7f0900ab;

    @UiThread
    public PayUniPayActivity_ViewBinding(PayUniPayActivity target) {
        // Lookups run on the decor view, so the layout must be in place before this is called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayUniPayActivity_ViewBinding(final PayUniPayActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException if web_view is absent or not a WebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancelClick'");
        view7f0900ab = view;
        // Debounced: clicks are ignored until the main thread posts the re-enable, so a double tap
        // cancels only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCancelClick();
            }
        });
    }

    @Override
    public void unbind() {
        PayUniPayActivity target = this.target;
        // Throws on a second unbind, since the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;

        // The listener references the activity; clearing it lets the activity be collected.
        view7f0900ab.setOnClickListener(null);
        view7f0900ab = null;
    }
}
