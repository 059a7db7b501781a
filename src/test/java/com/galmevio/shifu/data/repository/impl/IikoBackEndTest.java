package com.galmevio.shifu.data.repository.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galmevio.shifu.data.net.api.apiPlazius.ClientPlazius;
import com.galmevio.shifu.domain.model.shifu.PostOrderData;
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.User;
import com.galmevio.shifu.view.utils.constants.BonusSystems;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.galmevio.shifu.view.utils.constants.ServerTypes;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * iiko back end (serverType IIKO): the menu from nomenclature with a token from auth/access_token,
 * the order as the orders/add body, and the user's bonuses from Plazius (bonus system 4).
 */
@RunWith(RobolectricTestRunner.class)
public class IikoBackEndTest {

    private static final String MENU = "{\"groups\":[{\"id\":\"g1\",\"name\":\"Soups\",\"order\":3},{\"id\":\"mg1\",\"name\":\"Toppings\",\"order\":9}],"
            + "\"products\":[{\"id\":\"p1\",\"name\":\"Borscht\",\"code\":\"101\",\"order\":1,\"parentGroup\":\"g1\",\"price\":120.0,"
            + "\"weight\":0.3,\"description\":\"Beet soup\",\"images\":[{\"imageUrl\":\"http://127.0.0.1/borscht.png\"}],"
            + "\"groupModifiers\":[{\"modifierId\":\"mg1\",\"minAmount\":0,\"maxAmount\":2,\"required\":false,\"childModifiersHaveMinMaxRestrictions\":false,"
            + "\"childModifiers\":[{\"modifierId\":\"m1\",\"minAmount\":0,\"maxAmount\":2,\"defaultAmount\":0,\"required\":false,\"hideIfDefaultAmount\":false}]}]},"
            + "{\"id\":\"m1\",\"name\":\"Sour cream\",\"code\":\"102\",\"order\":2,\"price\":15.0},"
            + "{\"id\":\"p2\",\"name\":\"Okroshka\",\"code\":\"103\",\"order\":3,\"parentGroup\":\"g1\",\"price\":120.0,\"tags\":[\"sales:80,100\"]}]}";

    private Constants constants;
    private PosBackEnds.Api iiko;
    private PosBackEnds.Api plazius;

    @Before
    public void setUp() throws Exception {
        constants = PosBackEnds.bindConstants(ServerTypes.IIKO);
        constants.setIikoUserId("shop");
        constants.setIikoPassword("secret");
        constants.getApp().setOrganizationId("org-1");
        constants.getPaymentTypesIds().setCashPaymentId("cash-1");
        Map<String, Function<String, String>> answers = new HashMap<>();
        answers.put("auth/access_token", body -> "\"iiko-token\"");
        answers.put("nomenclature/org-1", body -> MENU);
        answers.put("orders/add", body -> "{\"orderId\":\"o-77\",\"number\":\"77\",\"sum\":270.0}");
        answers.put("customers/get_customer_by_phone", body -> "{\"id\":\"c1\",\"name\":\"Anna\",\"surname\":\"K\",\"phone\":\"380501112233\"}");
        answers.put("organization/programs", body -> "[]");
        iiko = new PosBackEnds.Api(constants.getDomainAPI(), answers);
    }

    @After
    public void tearDown() {
        PosBackEnds.reset();
        iiko.stop();
        if (plazius != null) {
            plazius.stop();
            ClientPlazius.Companion.getInstance().build();
        }
    }

    @Test
    public void menuAndOrderGoThroughIikosApi() {
        List<Product> menu = new IikoDataRepository().getProducts().toList().blockingGet();

        assertTrue(iiko.last("nomenclature/org-1").contains("access_token=iiko-token"));
        Product borscht = menu.stream().filter(p -> p.getId().equals("p1")).findFirst().get();
        assertEquals("Borscht", borscht.getName());
        assertEquals(120.0, borscht.getProductPrice(), 0.001);
        assertEquals("Soups", borscht.getCategoryName());
        assertEquals(300.0, borscht.getWeight(), 0.001);
        assertEquals("http://127.0.0.1/borscht.png", borscht.getPhoto());
        assertEquals("Toppings", borscht.getGroupModifiers().get(0).getName());
        assertEquals("Sour cream", borscht.getGroupModifiers().get(0).getModifiers().get(0).getName());
        assertEquals(15.0, borscht.getGroupModifiers().get(0).getModifiers().get(0).getPrice(), 0.001);
        // A first tag "sales:current,old" is a sale: 80 now, 20% off the old 100.
        Product okroshka = menu.stream().filter(p -> p.getId().equals("p2")).findFirst().get();
        assertTrue(okroshka.isDiscount());
        assertEquals(80.0, okroshka.getPrice(), 0.001);
        assertEquals(20.0, okroshka.getDiscountValue(), 0.001);

        borscht.setAmount(2);
        borscht.getGroupModifiers().get(0).getModifiers().get(0).setAmount(1);
        PostOrderData data = PosBackEnds.order(borscht);
        data.setMoney(270);
        PostOrderResponse response = new IikoDataRepository().postOrder(data).blockingGet();

        assertTrue(response.getStatus());
        assertEquals("o-77", response.getOrderId());
        assertEquals(270.0, response.getSum(), 0.001);
        String sent = iiko.last("orders/add");
        assertTrue(sent, sent.startsWith("access_token=iiko-token"));
        JsonObject body = JsonParser.parseString(sent.substring(sent.indexOf('\n') + 1)).getAsJsonObject();
        assertEquals("org-1", body.get("organization").getAsString());
        JsonObject order = body.getAsJsonObject("order");
        assertTrue(order.get("isSelfService").getAsBoolean());
        assertEquals("no onions", order.get("comment").getAsString());
        JsonObject item = order.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("p1", item.get("id").getAsString());
        assertEquals("2.0", item.get("amount").getAsString());
        assertEquals("m1", item.getAsJsonArray("modifiers").get(0).getAsJsonObject().get("id").getAsString());
        JsonObject payment = order.getAsJsonArray("paymentItems").get(0).getAsJsonObject();
        assertEquals("cash-1", payment.getAsJsonObject("paymentType").get("id").getAsString());
        assertEquals("270.00", payment.get("sum").getAsString());
        assertEquals("Anna", body.getAsJsonObject("customer").get("name").getAsString());
    }

    @Test
    public void plaziusGivesTheUsersBonuses() throws Exception {
        Map<String, Function<String, String>> answers = new HashMap<>();
        answers.put("auth/access_token", body -> "\"plazius-token\"");
        answers.put("customers/get_customer_by_phone", body -> "{\"balance\":150.5}");
        plazius = new PosBackEnds.Api("http://127.0.0.1/api/0/", answers);
        System.setProperty("shifu.plaziusUrl", plazius.url());
        ClientPlazius.Companion.getInstance().build();
        constants.setBonusSystem(BonusSystems.PLAZIUS);
        constants.setPlaziusUserId("plazius-user");
        constants.setOrganizationPlazius("plazius-org");

        User user = new IikoDataRepository().getUser("380501112233").blockingGet();

        assertEquals("c1", user.getId());
        assertEquals("150.5", user.getBonus());
        String asked = plazius.last("customers/get_customer_by_phone");
        assertTrue(asked, asked.contains("access_token=plazius-token") && asked.contains("organization=plazius-org"));
        assertTrue(plazius.last("auth/access_token").contains("user_id=plazius-user"));
    }
}
