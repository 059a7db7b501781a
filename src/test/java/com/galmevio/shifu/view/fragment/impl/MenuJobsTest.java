package com.galmevio.shifu.view.fragment.impl;

import static com.galmevio.shifu.CatalogueJourney.productRow;
import static com.galmevio.shifu.CatalogueJourney.showCategory;
import static com.galmevio.shifu.OrderJourney.kodein;
import static com.galmevio.shifu.OrderJourney.textsIn;
import static com.galmevio.shifu.OrderJourney.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmevio.shifu.AccountJourney;
import com.galmevio.shifu.AppStartRun;
import com.galmevio.shifu.OrderJourney;
import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.activity.impl.ProductDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.PosterStubServer;

/**
 * Jobs "browse by category" and "add to the basket from the list" on the menu (MainDrawerFragment),
 * with the row's sign-in and stock checks.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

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

    private static Product inBasket(String name) {
        for (Product product : kodein(BasketUseCase.class).getProductList()) {
            if (product.getName().equals(name)) return product;
        }
        return null;
    }

    private static String badge(Activity main) {
        View badge = main.findViewById(R.id.basketView);
        return badge.findViewById(R.id.amountView).getVisibility() == View.VISIBLE
                ? ((TextView) badge.findViewById(R.id.counter)).getText().toString() : "";
    }

    @Test
    public void categoryTapShowsItsProducts() throws Exception {
        Activity main = AccountJourney.launch();
        showCategory(main, "Pizza");

        assertEquals("2", ProductListSingleton.getInstance().getSelectedCategories().getCategoryId());
        RecyclerView products = main.findViewById(R.id.productsList);
        List<String> texts = textsIn(products);
        assertEquals(2, products.getAdapter().getItemCount());
        assertTrue(texts.toString(), texts.contains("Margherita"));
        assertFalse(texts.toString(), texts.contains("Philadelphia roll"));
    }

    @Test
    public void toBasketPlusMinusFollowedByTheBadge() throws Exception {
        Activity main = OrderJourney.menu();
        View row = productRow(main, "Philadelphia roll");

        row.findViewById(R.id.toBasket).performClick();
        waitFor(() -> true);
        assertEquals(1, inBasket("Philadelphia roll").getAmount());
        assertEquals("1", badge(main));

        row.findViewById(R.id.buyPlus).performClick();
        waitFor(() -> true);
        assertEquals(2, inBasket("Philadelphia roll").getAmount());

        row.findViewById(R.id.butMinus).performClick();
        row.findViewById(R.id.butMinus).performClick();
        waitFor(() -> true);
        assertEquals(null, inBasket("Philadelphia roll"));
        assertEquals("", badge(main));
    }

    @Test
    public void menuComesBackUpdatedAfterBuyingOnTheDetails() throws Exception {
        Activity main = OrderJourney.menu();
        ActivityController<? extends Activity> menu = AppStartRun.lastLaunched();
        productRow(main, "Philadelphia roll").performClick();
        waitFor(() -> true);
        Activity details = OrderJourney.next(main, ProductDetailsActivity.class);
        menu.pause().stop();
        details.findViewById(R.id.toBasket).performClick();
        details.finish();
        menu.start().resume();
        waitFor(() -> true);

        assertEquals("1", badge(main));
        // The row's "I want it" gave way to the amount.
        assertEquals(View.INVISIBLE, productRow(main, "Philadelphia roll").findViewById(R.id.toBasket).getVisibility());
    }

    @Test
    public void toBasketWithoutSignInAsksToSignIn() throws Exception {
        Activity main = AccountJourney.launch();
        productRow(main, "Philadelphia roll").findViewById(R.id.toBasket).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.please_authorization),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        assertTrue(kodein(BasketUseCase.class).getProductList().isEmpty());
        prompt.findViewById(android.R.id.button1).performClick();
        waitFor(() -> true);
        assertEquals("com.galmevio.shifu.view.activity.impl.LogInActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void plusStopsAtTheStock() throws Exception {
        AccountJourney.set("settings/appSettings/storageLeftovers", true);
        JsonObject rice = server.getState().getAsJsonArray("storage_leftovers").get(0).getAsJsonObject();
        String before = rice.get("ingredient_left").getAsString();
        rice.addProperty("ingredient_left", "1");
        rice.addProperty("storage_ingredient_left", "1");
        try {
            Activity main = OrderJourney.menu();
            View row = productRow(main, "Philadelphia roll");
            row.findViewById(R.id.toBasket).performClick();
            row.findViewById(R.id.buyPlus).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null);

            assertEquals(1, inBasket("Philadelphia roll").getAmount());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            rice.addProperty("ingredient_left", before);
            rice.addProperty("storage_ingredient_left", before);
        }
    }
}
