/*
 * Ties PayCleverActivity to its layout through ButterKnife. The constructor finds the web view and
 * the cancel button, puts the web view into the activity's field and routes cancel clicks to
 * onBtnCancelClick, and unbind undoes both. The binding must be made after the content view is
 * set, and unbound at most once.
 */
package com.galmevio.shifu.epayments.clever;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class PayCleverActivity_ViewBinding implements Unbinder {
    private PayCleverActivity target;

    /**
     * Kept so unbind can detach the listener from the cancel button later.
     */
    private View view7f0900ab;

    @UiThread
    public PayCleverActivity_ViewBinding(PayCleverActivity target) {
        // Searches the decor view, so the layout must already be inflated or the lookups below
        // throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayCleverActivity_ViewBinding(final PayCleverActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming the field if the view is missing or is not a
        // WebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancelClick'");
        view7f0900ab = view;
        // Debouncing ignores further clicks until the main thread re-enables them, so a fast
        // double tap calls onBtnCancelClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCancelClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayCleverActivity target = this.target;
        // A second call fails here because the first already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;

        // The listener captures the activity, so removing it stops the button from keeping the
        // activity alive.
        view7f0900ab.setOnClickListener(null);
        view7f0900ab = null;
    }
}
