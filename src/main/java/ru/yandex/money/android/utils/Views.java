/*
 * Shortcuts that find a child view by id under a parent and set its text, image or visibility. A
 * missing id is ignored rather than causing an error.
 */
package ru.yandex.money.android.utils;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Views {

    private Views() {
    }

    public static void setText(@NonNull View parent, @IdRes int textViewResId, @Nullable String text) {
        // The cast assumes the id names a TextView; a view of another type throws
        // ClassCastException, while an absent id just skips the update.
        TextView textView = (TextView) parent.findViewById(textViewResId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    @Nullable
    public static String getTextSafely(@NonNull EditText view) {
        Editable text = view.getText();
        // Passes null through when the EditText has no Editable, instead of calling toString on
        // it.
        return text == null ? null : text.toString();
    }

    public static void setImageResource(@NonNull View parent, @IdRes int imageViewResId,
                                        @DrawableRes int resId) {
        ImageView imageView = (ImageView) parent.findViewById(imageViewResId);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public static void setVisibility(@NonNull View parent, @IdRes int viewResId, int visibility) {
        View view = parent.findViewById(viewResId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
