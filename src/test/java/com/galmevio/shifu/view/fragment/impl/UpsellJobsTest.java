package com.galmevio.shifu.view.fragment.impl;

import static com.galmevio.shifu.OrderJourney.addToBasket;
import static com.galmevio.shifu.OrderJourney.checkout;
import static com.galmevio.shifu.OrderJourney.kodein;
import static com.galmevio.shifu.OrderJourney.menu;
import static com.galmevio.shifu.OrderJourney.openBasket;
import static com.galmevio.shifu.OrderJourney.shown;
import static com.galmevio.shifu.OrderJourney.textsIn;
import static com.galmevio.shifu.OrderJourney.textsOf;
import static com.galmevio.shifu.OrderJourney.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.galmevio.shifu.OrderJourney;
import com.galmevio.shifu.R;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.view.activity.impl.OrderingActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubserver.PosterStubServer;

/**
 * Job "upsell": checkout from the basket shows the city's additional products (settings
 * Category/additionalProducts); one is added with its plus and closing goes on to ordering.
 */
@RunWith(RobolectricTestRunner.class)
public class UpsellJobsTest {

    private static PosterStubServer server;
    private final DatabaseReference category = FirebaseDatabase.getInstance().getReference().child("settings/Category");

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
        RxFirebaseDatabase.setValue(category, null).blockingAwait();
    }

    @Test
    public void checkoutOffersTheAdditionalProductsAndGoesOnToOrdering() throws Exception {
        RxFirebaseDatabase.setValue(category, Collections.singletonMap("additionalProducts", Collections.singletonList("5"))).blockingAwait();
        Activity main = menu();
        addToBasket(main, "Philadelphia roll");
        openBasket(main);
        checkout(main);

        assertEquals("AdditionalSalesFragment", shown(main).getClass().getSimpleName());
        GridView grid = main.findViewById(R.id.additionalProducts);
        assertTrue("upsell list empty, started " + org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity(),
                grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        waitFor(() -> grid.getChildCount() > 0);
        View lemonade = grid.getChildAt(0);
        assertTrue(textsIn(lemonade).toString(), textsIn(lemonade).contains("Lemonade"));
        lemonade.findViewById(R.id.plus).performClick();
        waitFor(() -> true);
        assertEquals(2, kodein(BasketUseCase.class).getAmount());

        main.findViewById(R.id.btnClose).performClick();
        waitFor(() -> true);
        OrderingActivity ordering = OrderJourney.next(main, OrderingActivity.class);
        waitFor(() -> textsOf(ordering).contains("Ann"));
        assertTrue(textsOf(ordering).toString(), textsOf(ordering).contains("309,00 UAH"));
    }
}

