package com.galmevio.shifu.data.repository.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galmevio.shifu.domain.model.shifu.PostOrderData;
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.galmevio.shifu.view.utils.constants.ServerTypes;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

/**
 * The JSON back ends: SmartTouch (price list, orders and order items), the menu kept in the
 * Firebase database (Firebase, FrontPad and R-Keeper's base) with FrontPad's new_order, and
 * Firebase-Panda's unfiltered menu.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonPosBackEndsTest {

    private static final String PRODUCTS = "{\"p1\":{\"name\":{\"en\":\"Tom yum\"},\"photo\":\"http://127.0.0.1/tomyum.png\",\"menuCategoryId\":\"c1\",\"order\":1,"
            + "\"spots\":[{\"spot_id\":\"1\",\"price\":\"19900\",\"visible\":\"1\"}],\"description\":{\"en\":\"Shrimps, lime\"}},"
            + "\"p2\":{\"name\":{\"en\":\"Pad thai\"},\"menuCategoryId\":\"c1\",\"order\":2,"
            + "\"spots\":[{\"spot_id\":\"1\",\"price\":\"15000\",\"visible\":\"0\"}]}}";
    private static final String CATEGORIES = "{\"c1\":{\"icon\":\"http://127.0.0.1/thai.png\",\"name\":{\"en\":\"Thai\"},\"spots\":[{\"spotId\":\"1\",\"visible\":\"1\"}]}}";

    private PosBackEnds.Api pos;
    private final List<Runnable> restore = new ArrayList<>();

    @After
    public void tearDown() {
        PosBackEnds.reset();
        if (pos != null) pos.stop();
        for (Runnable r : restore) r.run();
    }

    private void menuInDatabase() {
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        set(root.child("products"), PRODUCTS);
        set(root.child("categories"), CATEGORIES);
    }

    private void set(DatabaseReference ref, String json) {
        DataSnapshot snapshot = RxFirebaseDatabase.observeSingleValueEvent(ref).blockingGet();
        Object before = snapshot == null ? null : snapshot.getValue();
        RxFirebaseDatabase.setValue(ref, new Gson().fromJson(json, Object.class)).blockingAwait();
        restore.add(() -> RxFirebaseDatabase.setValue(ref, before).blockingAwait());
    }

    private static Product byId(List<Product> menu, String id) {
        return menu.stream().filter(p -> p.getId().equals(id)).findFirst().orElse(null);
    }

    @Test
    public void smartTouchMenuAndOrder() throws Exception {
        PosBackEnds.bindConstants(ServerTypes.SMART_TOUCH);
        Map<String, Function<String, String>> answers = new HashMap<>();
        answers.put("webapi/func_call/pos_price_list_new", body -> "{\"result\":["
                + "{\"mg_id\":5,\"is_group\":\"1\",\"name\":\"Burgers\",\"parent_id\":0,\"price\":0},"
                + "{\"gi_id\":501,\"is_group\":\"0\",\"name\":\"Cheeseburger\",\"parent_id\":5,\"price\":189.0,\"mi_weight\":\"350\","
                + "\"mg_description\":\"Beef, cheddar\",\"photo_id\":77,\"deleted\":false,\"mi_disable\":false},"
                + "{\"gi_id\":502,\"is_group\":\"0\",\"name\":\"Retired burger\",\"parent_id\":5,\"price\":150,\"deleted\":true}],\"rowCount\":3}");
        answers.put("webapi/object/orders", body -> "{\"code\":\"ok\",\"id\":\"9100\",\"version\":\"1\"}");
        answers.put("webapi/object/order_items", body -> "{\"code\":\"ok\",\"id\":\"1\"}");
        pos = new PosBackEnds.Api("http://127.0.0.1/", answers);
        System.setProperty("shifu.smartTouchUrl", pos.url());

        List<Product> menu = new SmartTouchRepository().getProducts().toList().blockingGet();

        assertEquals(1, menu.size());
        Product burger = menu.get(0);
        assertEquals("Cheeseburger", burger.getName());
        assertEquals(189.0, burger.getProductPrice(), 0.001);
        assertEquals("Burgers", burger.getCategoryName());
        assertEquals(350.0, burger.getWeight(), 0.001);
        assertEquals(pos.url() + "dictionary/menu/photoItem/77", burger.getPhoto());

        burger.setAmount(2);
        PostOrderData order = PosBackEnds.order(burger);
        order.setMoney(378);
        PostOrderResponse response = new SmartTouchRepository().postOrder(order).blockingGet();

        assertTrue(response.getStatus());
        assertEquals("9100", response.getOrderId());
        JsonObject header = JsonParser.parseString(body(pos.last("webapi/object/orders"))).getAsJsonObject();
        assertEquals(7, header.get("guest_id").getAsInt());
        assertEquals(378.0, header.get("ord_sum").getAsDouble(), 0.001);
        assertEquals("no onions", header.get("ord_comment").getAsString());
        JsonObject item = JsonParser.parseString(body(pos.last("webapi/object/order_items"))).getAsJsonObject();
        assertEquals(9100, item.get("ord_id").getAsInt());
        assertEquals(501, item.get("gi_id").getAsInt());
        assertEquals(2, item.get("ordi_count").getAsInt());
        assertEquals(378.0, item.get("ordi_sum").getAsDouble(), 0.001);
    }

    @Test
    public void databaseMenuAndFrontPadOrder() throws Exception {
        Constants constants = PosBackEnds.bindConstants(ServerTypes.FRONTPAD);
        constants.setTokenAPI("frontpad-secret");
        menuInDatabase();
        Map<String, Function<String, String>> answers = new HashMap<>();
        answers.put("api/index.php", body -> "{\"result\":\"success\",\"order_id\":321}");
        pos = new PosBackEnds.Api(constants.getDomainAPI(), answers);

        List<Product> menu = new FrontPadDataRepository().getProducts().toList().blockingGet();

        // Only what the spot shows, priced in hundredths.
        assertEquals(1, menu.size());
        Product soup = menu.get(0);
        assertEquals("Tom yum", soup.getName());
        assertEquals(199.0, soup.getProductPrice(), 0.001);
        assertEquals("Thai", soup.getCategoryName());
        assertEquals("Shrimps, lime", soup.getDescription().get(0));

        soup.setAmount(2);
        PostOrderData order = PosBackEnds.order(soup);
        order.setMoney(398);
        PostOrderResponse response = new FrontPadDataRepository().postOrder(order).blockingGet();

        assertTrue(response.getStatus());
        assertEquals("321", response.getOrderId());
        String sent = pos.last("api/index.php");
        assertTrue(sent, sent.startsWith("new_order"));
        for (String field : new String[]{"product[0]=p1", "product_kol[0]=2", "secret=frontpad-secret", "name=Anna",
                "pay=1", "descr=no onions", "phone=+380501112233"}) {
            assertTrue(field + " in " + sent, sent.contains(field));
        }
    }

    @Test
    public void firebasePandaShowsEveryProductOfTheDatabase() {
        PosBackEnds.bindConstants(ServerTypes.FIREBASE_PANDA);
        menuInDatabase();

        List<Product> menu = new FirebasePandaDataRepository().getProducts().toList().blockingGet();

        assertEquals(2, menu.size());
        Product padThai = byId(menu, "p2");
        assertEquals("Pad thai", padThai.getName());
        assertEquals(150.0, padThai.getProductPrice(), 0.001);
        assertEquals("Thai", padThai.getCategoryName());
        assertEquals("c1", byId(menu, "p1").getCategoryId());
    }

    private static String body(String received) {
        return received.substring(received.indexOf('\n') + 1);
    }
}
