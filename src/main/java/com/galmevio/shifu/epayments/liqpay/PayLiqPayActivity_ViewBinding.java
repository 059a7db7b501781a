/*
 * Binds PayLiqPayActivity's views with ButterKnife. Construction sets the activity's webView and
 * hooks the cancel button to onBtnCancelClick; unbind clears the field and the listener. Create it
 * only once the activity's layout exists, and unbind it only once.
 */
package com.galmevio.shifu.epayments.liqpay;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class PayLiqPayActivity_ViewBinding implements Unbinder {
    private PayLiqPayActivity target;

    /**
     * Held so unbind can remove the click listener it sets.
     */
    private View view7f0900ab;

    @UiThread
    public PayLiqPayActivity_ViewBinding(PayLiqPayActivity target) {
        // Uses the decor view as the search root, which requires setContentView to have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayLiqPayActivity_ViewBinding(final PayLiqPayActivity target, View source) {
        this.target = target;

        View view;
        // Missing view or wrong type ends in IllegalStateException, with the field name in the
        // message.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancelClick'");
        view7f0900ab = view;
        // Repeat taps before the main thread re-enables clicks are dropped, so onBtnCancelClick
        // runs once per burst.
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
        PayLiqPayActivity target = this.target;
        // Guards against double unbinding: target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;

        // Dropping the listener releases the anonymous class that holds the activity.
        view7f0900ab.setOnClickListener(null);
        view7f0900ab = null;
    }
}
