package com.galmevio.shifu.view.activity.impl;

import static com.galmevio.shifu.CatalogueJourney.productRow;
import static com.galmevio.shifu.CatalogueJourney.showCategory;
import static com.galmevio.shifu.OrderJourney.kodein;
import static com.galmevio.shifu.OrderJourney.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galmevio.shifu.AccountJourney;
import com.galmevio.shifu.OrderJourney;
import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.ProductModifier;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.PosterStubServer;

/**
 * Job "modifiers": "to basket" on a product with modifier groups opens ProductModifierActivity;
 * "done" is refused while a group is below its minimum, and adds the product with the chosen
 * modifier once it is met; a chosen size (single-choice group) goes to the basket.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductModifierJobsTest {

    private static PosterStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = OrderJourney.startServer();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    @After
    public void close() {
        // The chosen category outlives the screen (the next start shows it again).
        ProductListSingleton.getInstance().setSelectedCategories(null);
        AccountJourney.closeAll();
    }

    private static JsonObject extras() {
        return server.getState().getAsJsonArray("products").get(3).getAsJsonObject()
                .getAsJsonArray("group_modifications").get(0).getAsJsonObject();
    }

    @Test
    public void groupMinimumBlocksDoneUntilAModifierIsChosen() throws Exception {
        extras().addProperty("num_min", 1);
        try {
            Activity main = OrderJourney.menu();
            showCategory(main, "Pizza");
            productRow(main, "Pepperoni").findViewById(R.id.toBasket).performClick();
            ProductModifierActivity modifiers = OrderJourney.next(main, ProductModifierActivity.class);
            ViewGroup groups = modifiers.findViewById(R.id.lv_group_modifiers_container);
            waitFor(() -> groups.getChildCount() == 1
                    && ((ViewGroup) groups.getChildAt(0).findViewById(R.id.ckb_modifiers_container)).getChildCount() == 2);
            Toolbar toolbar = modifiers.findViewById(R.id.toolbar);

            toolbar.getMenu().performIdentifierAction(R.id.menu_item_done, 0);
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
            assertEquals(modifiers.getString(R.string.dialog_product_modifiers_min_amount_for_group, "Extras", 1), message);
            assertFalse(modifiers.isFinishing());

            ViewGroup rows = groups.getChildAt(0).findViewById(R.id.ckb_modifiers_container);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView name = rows.getChildAt(i).findViewById(R.id.tv_name);
                if (name.getText().toString().startsWith("Jalapeno")) rows.getChildAt(i).performClick();
            }
            toolbar.getMenu().performIdentifierAction(R.id.menu_item_done, 0);
            waitFor(() -> true);
            assertTrue(modifiers.isFinishing());
            Product added = kodein(BasketUseCase.class).getProductList().get(0);
            assertEquals("Pepperoni", added.getName());
            for (ProductModifier extra : added.getGroupModifiers().get(0).getModifiers()) {
                assertEquals(extra.getName(), extra.getName().equals("Jalapeno") ? 1 : 0, extra.getAmount());
            }
        } finally {
            extras().addProperty("num_min", 0);
        }
    }

    @Test
    public void chosenSizeGoesToTheBasket() throws Exception {
        Activity main = OrderJourney.menu();
        showCategory(main, "Pizza");
        productRow(main, "Margherita").findViewById(R.id.toBasket).performClick();
        ProductModifierActivity modifiers = OrderJourney.next(main, ProductModifierActivity.class);
        ViewGroup groups = modifiers.findViewById(R.id.lv_group_modifiers_container);
        waitFor(() -> groups.getChildCount() == 1
                && ((ViewGroup) groups.getChildAt(0).findViewById(R.id.rg_modifiers_container)).getChildCount() == 2);

        // Poster's modifications (sizes) are one single-choice group: a radio button each. The
        // buttons are built on io threads, so they are found by their text, not their position.
        ViewGroup sizes = groups.getChildAt(0).findViewById(R.id.rg_modifiers_container);
        for (int i = 0; i < sizes.getChildCount(); i++) {
            if (((TextView) sizes.getChildAt(i)).getText().toString().startsWith("40 cm")) sizes.getChildAt(i).performClick();
        }
        ((Toolbar) modifiers.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_item_done, 0);
        waitFor(() -> true);
        assertTrue(modifiers.isFinishing());
        Product added = kodein(BasketUseCase.class).getProductList().get(0);
        for (ProductModifier size : added.getGroupModifiers().get(0).getModifiers()) {
            assertEquals(size.getName(), size.getName().equals("40 cm") ? 1 : 0, size.getAmount());
        }
    }
}
