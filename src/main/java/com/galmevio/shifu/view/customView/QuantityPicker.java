package com.galmevio.shifu.view.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmevio.shifu.R;
import com.galmevio.shifu.domain.model.shifu.MeasureUnit;
import com.galmevio.shifu.domain.model.shifu.Product;

/**
 * Minus / amount / plus row. The buttons (ids minus and plus) only draw; whoever shows the picker
 * attaches their click listeners and reports the new amount back with setQuantity.
 */
public class QuantityPicker extends LinearLayout {

    private ImageView mMinus;
    private TextView mQuantity;
    private ImageView mPlus;

    private boolean mGram = false;

    public QuantityPicker(@NonNull Context context) {
        super(context);
        initialize();
    }

    public QuantityPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        LayoutInflater.from(getContext()).inflate(R.layout.quantity_picker, this);
        mMinus = findViewById(R.id.minus);
        mQuantity = findViewById(R.id.quantity);
        mPlus = findViewById(R.id.plus);
    }

    /**
     * The plain look used in lists: regular amount text size.
     */
    public void setNormalStyle() {
        mQuantity.setTextSize(17);
    }

    /**
     * Shows the product's amount (with "g" for products sold by weight).
     */
    public void setProduct(Product product) {
        mGram = product.getMeasureUnit() == MeasureUnit.GRAM;
        setQuantity(product.getAmount());
    }

    @SuppressLint("SetTextI18n")
    public void setQuantity(int quantity) {
        mQuantity.setText(mGram ? quantity + " " + getContext().getString(R.string.product_all_gram) : String.valueOf(quantity));
    }
}
