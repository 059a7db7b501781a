/*
 * Ties AppBlockedActivity to its layout through ButterKnife: routes clicks of the close button to
 * onBtnCloseClick, and unbind removes the listener.
 */
package com.galmevio.shifu.view.activity.impl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class AppBlockedActivity_ViewBinding implements Unbinder {
    private AppBlockedActivity target;

    private View view7f0900fc;

    @UiThread
    public AppBlockedActivity_ViewBinding(AppBlockedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppBlockedActivity_ViewBinding(final AppBlockedActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnClose, "method 'onBtnCloseClick'");
        view7f0900fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCloseClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f0900fc.setOnClickListener(null);
        view7f0900fc = null;
    }
}
