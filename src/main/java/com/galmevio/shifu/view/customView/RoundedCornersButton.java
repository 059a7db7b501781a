package com.galmevio.shifu.view.customView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.galmevio.shifu.R;

/**
 * A button drawn as a filled rounded rectangle in the app's accent colour; the text is the one
 * given in the layout (android:text).
 */
public class RoundedCornersButton extends AppCompatButton {

    private static final float CORNER_RADIUS_DP = 24f;

    public RoundedCornersButton(@NonNull Context context) {
        super(context);
        initialize();
    }

    public RoundedCornersButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                CORNER_RADIUS_DP, getResources().getDisplayMetrics()));
        background.setColor(getResources().getColor(R.color.colorAccent));
        setBackground(background);
        setTextColor(getResources().getColor(android.R.color.white));
        setAllCaps(false);
    }
}
