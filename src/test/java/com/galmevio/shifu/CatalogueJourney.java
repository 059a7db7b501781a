package com.galmevio.shifu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galmevio.shifu.view.activity.impl.ProductModifierActivity;

/**
 * The steps of the catalogue tests from the app's start: a category chosen in the menu's row, the
 * menu row that shows a product, modifiers chosen on the modifier screen.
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

    /** Taps the modifier screen's rows that show the names (built on io threads, in any order), then "done". */
    public static void chooseModifiers(ProductModifierActivity screen, String... names) throws Exception {
        ViewGroup groups = screen.findViewById(R.id.lv_group_modifiers_container);
        for (String name : names) {
            AppStartRun.waitFor(() -> modifierRow(groups, name) != null);
            modifierRow(groups, name).performClick();
        }
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_item_done, 0);
        AppStartRun.waitFor(() -> true);
    }

    /** The row of a modifier group (check row or radio button) whose text starts with the name. */
    private static View modifierRow(ViewGroup groups, String name) {
        for (int g = 0; g < groups.getChildCount(); g++) {
            for (int container : new int[] {R.id.ckb_modifiers_container, R.id.rg_modifiers_container}) {
                ViewGroup rows = groups.getChildAt(g).findViewById(container);
                for (int i = 0; i < rows.getChildCount(); i++) {
                    if (OrderJourney.textsIn(rows.getChildAt(i)).stream().anyMatch(t -> t.startsWith(name))) return rows.getChildAt(i);
                }
            }
        }
        return null;
    }
}
