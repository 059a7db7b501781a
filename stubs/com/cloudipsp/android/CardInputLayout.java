// Stand-in for the Fondy (cloudipsp) Android SDK (not served by the registry): CardInputLayout, the layout holding the card number, month, year and CVV fields.
package com.cloudipsp.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** Holds the card fields: the first four EditTexts inside it, in order, are number, month, year and CVV. */
public class CardInputLayout extends LinearLayout {

    public interface ConfirmationErrorHandler {
        void onCardInputErrorCatched(CardInputLayout cardInputLayout, EditText editText, String error);

        void onCardInputErrorClear(CardInputLayout cardInputLayout, EditText editText);
    }

    public CardInputLayout(Context context) {
        super(context);
    }

    public CardInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The card typed in the fields, or null after telling the handler which field is wrong. */
    public Card confirm(ConfirmationErrorHandler handler) {
        List<EditText> fields = new ArrayList<>();
        collect(this, fields);
        if (fields.size() < 4) {
            throw new IllegalStateException("CardInputLayout needs card number, month, year and CVV fields");
        }
        String number = fields.get(0).getText().toString().replaceAll("\\D", "");
        if (number.length() < 12 || number.length() > 19) {
            handler.onCardInputErrorCatched(this, fields.get(0), "Invalid card number");
            return null;
        }
        handler.onCardInputErrorClear(this, fields.get(0));
        int month = parse(fields.get(1));
        if (month < 1 || month > 12) {
            handler.onCardInputErrorCatched(this, fields.get(1), "Invalid expiry month");
            return null;
        }
        handler.onCardInputErrorClear(this, fields.get(1));
        int year = parse(fields.get(2));
        if (year < 0) {
            handler.onCardInputErrorCatched(this, fields.get(2), "Invalid expiry year");
            return null;
        }
        handler.onCardInputErrorClear(this, fields.get(2));
        String cvv = fields.get(3).getText().toString();
        if (!cvv.matches("\\d{3,4}")) {
            handler.onCardInputErrorCatched(this, fields.get(3), "Invalid CVV");
            return null;
        }
        handler.onCardInputErrorClear(this, fields.get(3));
        return new Card(number, month, year, cvv);
    }

    private static int parse(EditText field) {
        try {
            return Integer.parseInt(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static void collect(ViewGroup group, List<EditText> fields) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) fields.add((EditText) child);
            else if (child instanceof ViewGroup) collect((ViewGroup) child, fields);
        }
    }
}
