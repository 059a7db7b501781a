package com.galmevio.shifu.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galmevio.shifu.AppStartRun;
import com.galmevio.shifu.data.net.api.apiIThinkers.ClientIThinkers;
import com.galmevio.shifu.data.repository.impl.PosBackEnds;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.DeliveryId;
import com.galmevio.shifu.domain.model.shifu.PostOrderData;
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier;
import com.galmevio.shifu.domain.model.shifu.ProductModifier;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.galmevio.shifu.view.utils.constants.ServerTypes;
import com.github.salomonbrys.kodein.TypesKt;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Where an order goes besides the POS: with useServerForSendOrders the order relay's
 * pay_api/new_order.php gets the back end's own order body (here Square's CreateOrderRequest);
 * without it a Firebase-type back end hands the order text to e-api/mailOrders.php.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRelayTest {

    private static PosBackEnds.Api relay;

    @BeforeClass
    public static void startRelay() throws Exception {
        Map<String, Function<String, String>> answers = new HashMap<>();
        answers.put("pay_api/new_order.php", body -> "{\"status\":true}");
        answers.put("e-api/mailOrders.php", body -> "\"sent\"");
        relay = new PosBackEnds.Api("http://127.0.0.1/", answers);
    }

    @AfterClass
    public static void stopRelay() {
        relay.stop();
    }

    @After
    public void tearDown() {
        PosBackEnds.reset();
        ClientIThinkers.Companion.getClientTelegram().build();
    }

    /** The manifest's content providers (Facebook's init provider), which Android creates before a screen. */
    @Before
    public void installContentProviders() throws Exception {
        AppStartRun.installContentProviders();
    }

    /** The ordering presenter, the pickup point chosen as the ordering screen leaves it. */
    private static OrderingActivityPresenter presenter(Constants constants) {
        System.setProperty("shifu.relayUrl", relay.url());
        constants.setTelegramSettings(constants.getCity().getTelegramSettings());
        constants.getPointsStore().add(new DeliveryId("1", "1 Market Square", true));
        IPreferencesManager preferences = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
        preferences.setPointStoreId("1");
        ClientIThinkers.Companion.getClientTelegram().build();
        return KodeinX.kodein.Instance(TypesKt.TT(OrderingActivityPresenter.class), null);
    }

    @Test
    public void theRelayGetsSquaresOrderBody() {
        Constants constants = PosBackEnds.bindConstants(ServerTypes.SQUARE);
        constants.getApp().setUseServerForSendOrders(true);
        Product pizza = new Product();
        pizza.setId("ITEM-1");
        pizza.setName("Margherita");
        pizza.setAmount(1);
        List<ProductModifier> sizes = new ArrayList<>();
        sizes.add(new ProductModifier("VAR-20", "", "20 cm", 100, 0, 0, 1, 0, false, true));
        sizes.add(new ProductModifier("VAR-25", "", "25 cm", 150, 1, 0, 1, 0, false, true));
        pizza.getGroupModifiers().add(new ProductGroupModifier("variations", "Size", 1, 1, true, 0, sizes));
        PostOrderData order = PosBackEnds.order(pizza);
        order.setCity("LOC-1");
        order.setMoney(150);

        PostOrderResponse response = presenter(constants).createPostOrderSingle(order, "Order: Margherita 25 cm").blockingGet();

        assertTrue(response.getStatus());
        assertEquals(150.0, response.getSum(), 0.001);
        String sent = relay.last("pay_api/new_order.php");
        JsonObject body = JsonParser.parseString(sent.substring(sent.indexOf('\n') + 1)).getAsJsonObject();
        assertEquals("new", body.get("order_status").getAsString());
        assertEquals("Order: Margherita 25 cm", body.get("telegram_message").getAsString());
        String squareOrder = body.get("order").toString();
        assertTrue(squareOrder, squareOrder.contains("LOC-1") && squareOrder.contains("VAR-25")
                && !squareOrder.contains("VAR-20") && squareOrder.contains("PICKUP"));
    }

    @Test
    public void aFirebaseOrderIsMailed() {
        Constants constants = PosBackEnds.bindConstants(ServerTypes.FIREBASE);
        constants.getApp().setSendOrdersToMail(true);
        constants.setSendOrderEmail("orders@shop.test");
        Product soup = new Product();
        soup.setId("p1");
        soup.setAmount(2);
        PostOrderData order = PosBackEnds.order(soup);
        order.setMoney(398);

        PostOrderResponse response = presenter(constants).createPostOrderSingle(order, "Order: Tom yum x2").blockingGet();

        assertTrue(response.getStatus());
        assertEquals(398.0, response.getSum(), 0.001);
        String mailed = relay.last("e-api/mailOrders.php");
        assertTrue(mailed, mailed.contains("order=Order: Tom yum x2") && mailed.contains("mail=orders@shop.test"));
    }
}
