package com.galmevio.shifu.view.utils;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.StringRes;

/**
 * Small resource look-ups shared by screens and presenters.
 */
public final class ResourcesHelper {

    private ResourcesHelper() {
    }

    public static String getStr(Context context, @StringRes int id) {
        return context.getString(id);
    }

    /**
     * Height in pixels of the FlexibleToolbar, which is the theme's action bar size, so content
     * placed under the toolbar can be moved down by it.
     */
    public static int getToolbarSize(Context context) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }
}
