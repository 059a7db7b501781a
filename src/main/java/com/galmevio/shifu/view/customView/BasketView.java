/*
 * Shows a basket icon with a counter badge whose number comes from a BasketUseCase built around
 * the Basket.getInstance() object. Each constructor inflates the layout, binds the icon, counter
 * and badge container through ButterKnife, and creates the use case, so all bound fields are set
 * before any public method runs. Callers refresh the badge with checkAmount and recolor the icon
 * with the two tint methods.
 */
package com.galmevio.shifu.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmevio.shifu.R;
import com.galmevio.shifu.data.repository.Basket;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.view.utils.FontManager;

public class BasketView extends FrameLayout {
    @BindView(R.id.imageView)
    AppCompatImageView mAppCompatImageView;

    @BindView(R.id.counter)
    TextView mCounter;
    @BindView(R.id.amountView)
    View mAmountView;

    private BasketUseCase mBasketUseCase;

    public BasketView(@NonNull Context context) {
        super(context);
        initialize();
    }

    public BasketView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }



    private void initialize() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.basket_view, this);
        ButterKnife.bind(this, view);
        mCounter.setTypeface(FontManager.INSTANCE.getRegular(getContext()));
        mBasketUseCase = new BasketUseCase(Basket.getInstance());
    }

    /**
     * Reads the amount from the use case. Any non-zero value, for example 3, is written as "3"
     * into the counter and the badge is shown. Zero hides the badge through clear.
     */
    public void checkAmount() {
        if(mBasketUseCase.getAmount() != 0) {
            mCounter.setText(String.valueOf(mBasketUseCase.getAmount()));
            changeAmountViewVisibility(View.VISIBLE);
        }
        if (mBasketUseCase.getAmount() == 0) {
            clear();
        }
    }

    /**
     * Colors the icon with the primary color for the selected look; setTintDefault switches it
     * back to the middle gray.
     */
    public void setSelectTint() {
        mAppCompatImageView.setColorFilter(getResources().getColor(R.color.colorPrimary));
    }

    public void setTintDefault() {
        mAppCompatImageView.setColorFilter(getResources().getColor(R.color.gray_middle));
    }

    /**
     * Hides the badge with GONE so it takes no layout space, without touching the counter text or
     * the basket.
     */
    public void clear() {
        changeAmountViewVisibility(View.GONE);
    }

    /**
     * Returns the amount straight from the use case, not from the counter text.
     */
    public int getAmount() {
        return mBasketUseCase.getAmount();
    }

    private void changeAmountViewVisibility(int visibility) {
        mAmountView.setVisibility(visibility);
    }


}
