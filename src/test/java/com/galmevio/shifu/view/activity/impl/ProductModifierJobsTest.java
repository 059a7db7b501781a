package com.galmevio.shifu.view.activity.impl;

import static com.galmevio.shifu.CatalogueJourney.chooseModifiers;
import static com.galmevio.shifu.CatalogueJourney.productRow;
import static com.galmevio.shifu.CatalogueJourney.showCategory;
import static com.galmevio.shifu.OrderJourney.kodein;
import static com.galmevio.shifu.OrderJourney.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.galmevio.shifu.AccountJourney;
import com.galmevio.shifu.OrderJourney;
import com.galmevio.shifu.R;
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

            chooseModifiers(modifiers);
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
            assertEquals(modifiers.getString(R.string.dialog_product_modifiers_min_amount_for_group, "Extras", 1), message);
            assertFalse(modifiers.isFinishing());

            chooseModifiers(modifiers, "Jalapeno");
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

        // Poster's modifications (sizes) are one single-choice group: a radio button each.
        chooseModifiers(modifiers, "40 cm");
        assertTrue(modifiers.isFinishing());
        Product added = kodein(BasketUseCase.class).getProductList().get(0);
        for (ProductModifier size : added.getGroupModifiers().get(0).getModifiers()) {
            assertEquals(size.getName(), size.getName().equals("40 cm") ? 1 : 0, size.getAmount());
        }
    }
}
