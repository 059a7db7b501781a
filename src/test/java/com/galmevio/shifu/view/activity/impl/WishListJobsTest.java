package com.galmevio.shifu.view.activity.impl;

import static com.galmevio.shifu.CatalogueJourney.productRow;
import static com.galmevio.shifu.OrderJourney.kodein;
import static com.galmevio.shifu.OrderJourney.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.galmevio.shifu.AccountJourney;
import com.galmevio.shifu.CatalogueJourney;
import com.galmevio.shifu.OrderJourney;
import com.galmevio.shifu.R;
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubserver.PosterStubServer;

/**
 * Job "wish list": the menu row's wish toggle stores and removes the product (WishListDataBase);
 * the tab bar's wish list shows it, opens it and clears the list.
 */
@RunWith(RobolectricTestRunner.class)
public class WishListJobsTest {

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

    @Test
    public void rowToggleStoresTheWishListThatOpensAndClears() throws Exception {
        Activity main = OrderJourney.menu();
        View wish = productRow(main, "Philadelphia roll").findViewById(R.id.wish_add);
        WishListDataBase stored = kodein(WishListDataBase.class);
        wish.performClick();
        wish.performClick();
        assertTrue(stored.getProductList().isEmpty());
        wish.performClick();
        assertEquals(Collections.singletonList("1"), stored.getProductList());

        main.findViewById(R.id.tabWishList).performClick();
        WishListActivity wishList = OrderJourney.next(main, WishListActivity.class);
        View row = CatalogueJourney.row(wishList.findViewById(R.id.wish_recycler), "Philadelphia roll");
        row.performClick();
        OrderJourney.next(wishList, ProductDetailsActivity.class);

        wishList.findViewById(R.id.toolbarRightText).performClick();
        waitFor(() -> true);
        assertEquals(View.VISIBLE, wishList.findViewById(R.id.wish_empty).getVisibility());
        assertTrue(stored.getProductList().isEmpty());
    }
}
