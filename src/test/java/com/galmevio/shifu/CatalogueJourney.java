package com.galmevio.shifu;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The steps of the catalogue tests from the app's start: a category chosen in the menu's row, the
 * menu row that shows a product.
 */
public class CatalogueJourney {

    /** Taps the category in the menu's category row and waits for its products. */
    public static void showCategory(Activity main, String category) throws Exception {
        row(main.findViewById(R.id.categoriesList), category).findViewById(R.id.itemContainer).performClick();
        AppStartRun.waitFor(() -> true);
    }

    /** The menu row that shows the product's name, scrolled into view. */
    public static View productRow(Activity main, String name) throws Exception {
        RecyclerView list = main.findViewById(R.id.productsList);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppStartRun.waitFor(() -> true);
            for (int j = 0; j < list.getChildCount(); j++) {
                if (OrderJourney.textsIn(list.getChildAt(j)).contains(name)) return list.getChildAt(j);
            }
        }
        throw new AssertionError("No menu row shows " + name);
    }

    /** The row of a list that shows the text. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (OrderJourney.textsIn(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("No row shows " + text + " in " + OrderJourney.textsIn(list));
    }
}
