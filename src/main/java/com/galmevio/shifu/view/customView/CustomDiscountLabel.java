/*
 * Shows a discount label. The layout is inflated into the view, ButterKnife binds its single text
 * view, and setDiscount writes the text.
 */
package com.galmevio.shifu.view.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmevio.shifu.R;

public class CustomDiscountLabel extends FrameLayout {
    @BindView(R.id.discount)
    TextView mTextRotate;

    public CustomDiscountLabel(@NonNull Context context) {
        super(context);
        initialize();
    }

    public CustomDiscountLabel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.custom_discount_label, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Adds a leading minus and a trailing percent sign, so "15" is shown as "-15%". The input is
     * used as plain text and is not checked.
     */
    @SuppressLint("SetTextI18n")
    public void setDiscount(String discount){
        mTextRotate.setText("-" +discount + "%");
    }
}
