/*
 * Renders a buy control that switches between a plus/minus quantity block and a to-basket block,
 * with a counter text and a want button whose label can be swapped. Constructors inflate the
 * layout and bind the views. setBigStyle fixes a large counter font and turns off the size
 * stepping that setQuantity applies. Once it has run, later setQuantity calls keep the 19 size.
 */
package com.galmevio.shifu.view.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmevio.shifu.R;
import com.galmevio.shifu.domain.model.shifu.Product;

public class BuyButtonView extends FrameLayout {
    @BindView(R.id.plusMinus)
    LinearLayout mPlusMinus;
    @BindView(R.id.btn_minus_image)
    ImageView mBtnMinusImage;
    @BindView(R.id.toBasket)
    LinearLayout mToBasket;
    @BindView(R.id.amount)
    TextView mAmount;
    @BindView(R.id.wantButton)
    TextView wantButton;

    /**
     * Set only by setBigStyle and never reset, so stepped sizes stay off for the rest of the
     * view's life.
     */
    private boolean isBigStyle = false;

    public BuyButtonView(@NonNull Context context) {
        super(context);
        initialize();
    }

    public BuyButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.buy_button_view, this);
        ButterKnife.bind(this, view);
    }

    public void setBigStyle(){
        mAmount.setTextSize(19);
        isBigStyle = true;
    }

    public void setChooseBtnText() {
        wantButton.setText(R.string.check_button);
    }

    public void setWantBtnText(){
        wantButton.setText(R.string.button_want);
    }

    /**
     * true shows the plus/minus block and false shows the to-basket block. The hidden block is
     * INVISIBLE rather than GONE, so both keep their layout space and the control does not change
     * size when switching.
     */
    public void setButtonType(boolean isButton) {
        if (isButton) {
            mPlusMinus.setVisibility(VISIBLE);
            mToBasket.setVisibility(INVISIBLE);
        } else {
            mToBasket.setVisibility(VISIBLE);
            mPlusMinus.setVisibility(INVISIBLE);
        }
    }

    /**
     * Shows the product's amount with the same sizing rules as setQuantity.
     */
    public void setQuantityForProduct(Product item) {
        setQuantity(item.getAmount());
    }


    /**
     * Unless big style is on, shrinks the counter font as the number grows. For example, 5 gets
     * size 17, 42 gets 12, and 99 or more gets 10 so that three digits fit.
     */
    @SuppressLint("SetTextI18n")
    public void setQuantity(int quantity) {
        if (!isBigStyle) {
            if (quantity >= 99) {
                mAmount.setTextSize(10);
            } else if (quantity >= 10) {
                mAmount.setTextSize(12);
            } else {
                mAmount.setTextSize(17);
            }
        }
        mAmount.setText(String.valueOf(quantity));
    }

    /**
     * Only values of 99 and above change the font, to size 10. Smaller values keep whatever size
     * the counter already had, and big style is not checked.
     */
    @SuppressLint("SetTextI18n")
    public void setQuantityGr(int quantity) {
        if (quantity >= 99) {
            mAmount.setTextSize(10);
            mAmount.setText(String.valueOf(quantity));
        } else {
            mAmount.setText(String.valueOf(quantity));
        }
    }


}
