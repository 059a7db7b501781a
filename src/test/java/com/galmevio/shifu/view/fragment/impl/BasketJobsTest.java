package com.galmevio.shifu.view.fragment.impl;

import static com.galmevio.shifu.CatalogueJourney.chooseModifiers;
import static com.galmevio.shifu.CatalogueJourney.showCategory;
import static com.galmevio.shifu.OrderJourney.addToBasket;
import static com.galmevio.shifu.OrderJourney.kodein;
import static com.galmevio.shifu.OrderJourney.menu;
import static com.galmevio.shifu.OrderJourney.openBasket;
import static com.galmevio.shifu.OrderJourney.textsIn;
import static com.galmevio.shifu.OrderJourney.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galmevio.shifu.CatalogueJourney;
import com.galmevio.shifu.OrderJourney;
import com.galmevio.shifu.R;
import com.galmevio.shifu.data.dbSQL.impl.BasketDataBase;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Gift;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.activity.impl.ProductModifierActivity;
import com.galmevio.shifu.view.utils.TextHelper;
import com.galmevio.shifu.view.utils.constants.Constants;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.PosterStubServer;

/**
 * Jobs "basket": from the menu the basket tab shows what was put in; +/−, remove, the gift's
 * removal, "change" (the modifier screen edits the entry) and the total follow.
 */
@RunWith(RobolectricTestRunner.class)
public class BasketJobsTest {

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
        OrderJourney.closeAll();
    }

    private static String total(Fragment basket) {
        return ((android.widget.TextView) basket.getView().findViewById(R.id.totalSum)).getText().toString();
    }

    private static View productRow(Fragment basket, String name) {
        RecyclerView list = basket.getView().findViewById(R.id.basketList);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textsIn(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        }
        throw new AssertionError("No basket row for " + name + " in " + textsIn(list));
    }

    @Test
    public void basketShowsTheMenuPurchaseAndPlusMinusRemoveChangeIt() throws Exception {
        Activity main = menu();
        addToBasket(main, "Philadelphia roll");
        addToBasket(main, "California roll");
        Fragment basket = openBasket(main);
        BasketUseCase basketUseCase = kodein(BasketUseCase.class);
        assertEquals(2, basketUseCase.getAmount());
        double one = basketUseCase.getTotalSumForOrdering().doubleValue();
        assertTrue(total(basket), total(basket).startsWith(String.valueOf((int) one)));

        // + on the second row changes that row's product, not the first one's.
        productRow(basket, "California roll").findViewById(R.id.plus).performClick();
        waitFor(() -> true);
        View california = productRow(basket, "California roll");
        assertEquals("2", ((android.widget.TextView) california.findViewById(R.id.quantity)).getText().toString());
        assertEquals("1", ((android.widget.TextView) productRow(basket, "Philadelphia roll").findViewById(R.id.quantity)).getText().toString());
        double two = basketUseCase.getTotalSumForOrdering().doubleValue();
        assertTrue(two > one);
        assertTrue(total(basket), total(basket).startsWith(String.valueOf((int) two)));

        productRow(basket, "California roll").findViewById(R.id.minus).performClick();
        waitFor(() -> true);
        assertEquals(one, basketUseCase.getTotalSumForOrdering().doubleValue(), 0.001);

        productRow(basket, "Philadelphia roll").findViewById(R.id.ivRemoveProduct).performClick();
        waitFor(() -> true);
        assertEquals(1, basketUseCase.getAmount());
        assertTrue(textsIn(basket.getView()).contains("California roll"));
        assertTrue(!textsIn(basket.getView()).contains("Philadelphia roll"));
    }

    @Test
    public void removingTheGiftProductAsksAndGivesUpTheGift() throws Exception {
        Activity main = menu();
        addToBasket(main, "Philadelphia roll");
        Constants constants = kodein(Constants.class);
        Gift gift = new Gift();
        gift.setType(1);
        gift.setParameter("1");
        constants.setFirstOrderGift(gift);
        try {
            Fragment basket = openBasket(main);
            // The gift's amount can't be changed.
            assertEquals(android.view.View.INVISIBLE, productRow(basket, "Philadelphia roll").findViewById(R.id.quantityPicker).getVisibility());
            productRow(basket, "Philadelphia roll").findViewById(R.id.ivRemoveProduct).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // Still in the basket until the user confirms.
            assertEquals(1, kodein(BasketUseCase.class).getAmount());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> true);
            assertEquals(0, kodein(BasketUseCase.class).getAmount());
            assertNull(constants.getFirstOrderGift());
            assertTrue(textsIn(basket.getView()).toString(), basket.getView().findViewById(R.id.emptyBasket).isShown());
        } finally {
            constants.setFirstOrderGift(null);
        }
    }

    /** "Change" on the basket row that shows the name: the modifier screen it opens. */
    private static ProductModifierActivity change(Activity main, Fragment basket, String name) {
        productRow(basket, name).findViewById(R.id.btn_change).performClick();
        return OrderJourney.next(main, ProductModifierActivity.class);
    }

    /** The basket's entries as the basket names them, and the stored basket's rows (amount, modifier ids). */
    private static List<String> entries(Activity main) {
        List<String> entries = new ArrayList<>();
        for (Product product : kodein(BasketUseCase.class).getProductList()) {
            entries.add(TextHelper.getInstance().createFullNameForProduct(main, product) + " x" + product.getAmount());
        }
        List<String> stored = new ArrayList<>();
        for (BasketDataBase.BasketItem item : kodein(BasketDataBase.class).getProductList()) {
            StringBuilder row = new StringBuilder(item.getCount() + ":");
            for (BasketDataBase.BasketModifier modifier : item.getModifiers()) row.append(modifier.getModifierId());
            stored.add(row.toString());
        }
        stored.sort(null);
        entries.add(stored.toString());
        return entries;
    }

    @Test
    public void changeEditsTheBasketEntryInItsPlace() throws Exception {
        Activity main = menu();
        showCategory(main, "Pizza");
        CatalogueJourney.productRow(main, "Pepperoni").findViewById(R.id.toBasket).performClick();
        chooseModifiers(OrderJourney.next(main, ProductModifierActivity.class), "Extra cheese");
        CatalogueJourney.productRow(main, "Pepperoni").findViewById(R.id.toBasket).performClick();
        chooseModifiers(OrderJourney.next(main, ProductModifierActivity.class));
        Fragment basket = openBasket(main);
        List<String> before = entries(main);

        // Back leaves the basket as it was.
        change(main, basket, "Pepperoni(Extra cheese - 1)").getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> true);
        assertEquals(before, entries(main));

        // Extra cheese changed to Jalapeno, then the plain one's screen done as it was: edited, not added.
        chooseModifiers(change(main, basket, "Pepperoni(Extra cheese - 1)"), "Extra cheese", "Jalapeno");
        chooseModifiers(change(main, basket, "Pepperoni"));
        assertEquals(Arrays.asList("Pepperoni(Jalapeno - 1) x1", "Pepperoni x1", "[1:, 1:412]"), entries(main));
    }
}
