package com.galmevio.shifu.view.activity.impl;

import static com.galmevio.shifu.CatalogueJourney.productRow;
import static com.galmevio.shifu.OrderJourney.kodein;
import static com.galmevio.shifu.OrderJourney.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galmevio.shifu.AccountJourney;
import com.galmevio.shifu.OrderJourney;
import com.galmevio.shifu.R;
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase;
import com.galmevio.shifu.domain.interactor.BasketUseCase;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.PosterStubServer;

/**
 * Job "product details": a menu row tap opens ProductDetailsActivity with the product's price,
 * description (/productDescription) and rating; buy, +, the wish toggle and the photo viewer work
 * there, and without a signed-in user the wish toggle asks to sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsActivityTest {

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
        kodein(WishListDataBase.class).clearSignOutWishList();
        AccountJourney.closeAll();
    }

    private static ProductDetailsActivity open(Activity main, String name) throws Exception {
        productRow(main, name).performClick();
        waitFor(() -> true);
        return OrderJourney.next(main, ProductDetailsActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rowTapShowsTheProductToBuyWishAndZoom() throws Exception {
        ProductDetailsActivity details = open(OrderJourney.menu(), "Philadelphia roll");

        assertTrue(text(details, R.id.productName), text(details, R.id.productName).contains("Philadelphia roll"));
        assertTrue(text(details, R.id.price), text(details, R.id.price).startsWith("249"));
        assertEquals("Salmon, cream cheese, cucumber and rice, wrapped in nori.", text(details, R.id.product_description));
        assertEquals("(0)", text(details, R.id.tv_reviews_count));

        details.findViewById(R.id.toBasket).performClick();
        details.findViewById(R.id.buyPlus).performClick();
        waitFor(() -> true);
        BasketUseCase basket = kodein(BasketUseCase.class);
        assertEquals(1, basket.getProductList().size());
        assertEquals(2, basket.getProductList().get(0).getAmount());

        details.findViewById(R.id.wish_add_details).performClick();
        waitFor(() -> true);
        assertTrue(kodein(WishListDataBase.class).getProductList().contains("1"));

        details.findViewById(R.id.product_image).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wishToggleWithoutSignInAsksToSignIn() throws Exception {
        ProductDetailsActivity details = open(AccountJourney.launch(), "Philadelphia roll");

        CheckBox wish = details.findViewById(R.id.wish_add_details);
        wish.performClick();
        waitFor(() -> true);
        assertFalse(wish.isChecked());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(details.getString(R.string.please_authorization_wish),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        assertTrue(kodein(WishListDataBase.class).getProductList().isEmpty());
    }
}
