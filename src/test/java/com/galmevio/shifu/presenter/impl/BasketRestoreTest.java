package com.galmevio.shifu.presenter.impl;

import static org.junit.Assert.assertEquals;

import com.galmevio.shifu.OrderJourney;
import com.galmevio.shifu.data.dbSQL.impl.BasketDataBase;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import stubserver.PosterStubServer;

/**
 * The start puts the stored basket back (SplashLoadingPresenter.checkInDatabase): the stored
 * entry becomes the menu's product with its amount, and the stored basket stays as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class BasketRestoreTest {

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
    public void tearDown() {
        OrderJourney.closeAll();
    }

    @Test
    public void theStartRestoresTheStoredBasket() throws Exception {
        BasketDataBase stored = OrderJourney.kodein(BasketDataBase.class);
        Product roll = new Product();
        roll.setId("1");
        roll.setAmount(2);
        stored.addProduct(roll);

        OrderJourney.menu();
        BasketUseCase basket = OrderJourney.kodein(BasketUseCase.class);
        OrderJourney.waitFor(() -> basket.getAmount() == 1);

        Product restored = basket.getProductList().get(0);
        assertEquals("Philadelphia roll", restored.getName());
        assertEquals(2, restored.getAmount());
        assertEquals(0, new BigDecimal("498").compareTo(basket.getTotalSumForOrdering()));
        assertEquals(1, stored.getProductList().size());
        assertEquals(2, stored.getProductList().get(0).getCount());
    }
}
