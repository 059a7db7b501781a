/*
 * Shows a titled bonus count. The layout is inflated into the view and ButterKnife binds the title
 * and count text views. Callers then fill them with setTitle and setAmount and can move the count
 * to the end edge.
 */
package com.galmevio.shifu.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.utils.FontManager;

public class BonusesViewBonus extends FrameLayout {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.bonusesCount)
    TextView mBonusesCount;

    public BonusesViewBonus(@NonNull Context context) {
        super(context);
        initialize();
    }

    public BonusesViewBonus(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.bonuses_view_bonus, this);
        ButterKnife.bind(this, view);
        // Only the title gets the regular font; the count keeps the layout's typeface.
        mTitle.setTypeface(FontManager.INSTANCE.getRegular(getContext()));
    }

    /**
     * Takes the amount already formatted as text and shows it unchanged.
     */
    public void setAmount(String amount) {
        mBonusesCount.setText(amount);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Requires the count's parent to be a FrameLayout, otherwise the cast throws. Setting the
     * params again makes the new END gravity apply on the next layout pass.
     */
    public void setGravityEnd() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBonusesCount.getLayoutParams();
        layoutParams.gravity = Gravity.END;
        mBonusesCount.setLayoutParams(layoutParams);
    }
}
