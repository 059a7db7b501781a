package com.galmevio.shifu.view.customView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Star bar the user rates a product with: five whole stars, starting at none, so getRating()
 * gives 0 (not rated yet) to 5.
 */
public class MaterialRatingBar extends AppCompatRatingBar {

    public MaterialRatingBar(@NonNull Context context) {
        this(context, null);
    }

    public MaterialRatingBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNumStars(5);
        setStepSize(1f);
        setRating(0f);
        setIsIndicator(false);
    }
}
