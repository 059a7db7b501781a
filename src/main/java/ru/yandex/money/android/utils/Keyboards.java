/*
 * Static helpers that show or hide the soft keyboard for an Activity through the system
 * InputMethodManager. They do nothing when the activity is null or finishing, or when the service
 * is unavailable.
 */
package ru.yandex.money.android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Keyboards {

    private Keyboards() {
    }

    public static void hideKeyboard(@Nullable Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Hiding needs a window token, so the focused view is used; with nothing focused there is
        // no token and the call is skipped.
        View view = activity.getWindow().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = getInputMethodManager(activity);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void showKeyboard(@Nullable Activity activity, @NonNull View view) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        InputMethodManager imm = getInputMethodManager(activity);
        if (imm != null) {
            // SHOW_IMPLICIT lets the system decline to show the keyboard when the user did not
            // explicitly ask for input.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Nullable
    private static InputMethodManager getInputMethodManager(@NonNull Context activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
