package com.galmevio.shifu.view.customView;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.galmevio.shifu.R;
import com.galmevio.shifu.domain.model.shifu.Product;

/**
 * Short animated confirmation shown when a product goes into (or out of) the basket or the wish
 * list: the product's name with the action text ("added", "deleted") fades in at the top of the
 * screen.
 */
public final class AnimateProduct {

    private static final AnimateProduct INSTANCE = new AnimateProduct();
    private static final long FADE_DURATION = 300;

    private AnimateProduct() {
    }

    public static AnimateProduct getInstance() {
        return INSTANCE;
    }

    /**
     * isWish marks a wish-list change, shown on the accent colour; basket changes use the primary
     * colour.
     */
    public void animate(Product product, String text, boolean isWish, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.animate_product, null);
        TextView message = view.findViewById(R.id.animateProductText);
        String name = product == null ? "" : product.getName();
        message.setText(name + " " + text);
        view.setBackgroundResource(isWish ? R.color.colorAccent : R.color.colorPrimary);

        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(FADE_DURATION);
        view.startAnimation(fadeIn);

        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }
}
