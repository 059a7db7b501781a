package com.galmevio.shifu.data.repository.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galmevio.shifu.domain.model.shifu.PostOrderData;
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier;
import com.galmevio.shifu.domain.model.shifu.User;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.galmevio.shifu.view.utils.constants.ServerTypes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import retrofit2.HttpException;

/**
 * The XML back ends: FastOperator v1 (GetMenu, AddOrder) and v2 (GetCustomer, GetCard), and
 * R-Keeper's XML interface, whose orders need a UCS licence that the licence server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class XmlPosBackEndsTest {

    private PosBackEnds.Api pos;
    private PosBackEnds.Api licences;

    @After
    public void tearDown() {
        PosBackEnds.reset();
        if (pos != null) pos.stop();
        if (licences != null) licences.stop();
    }

    private static Product find(List<Product> menu, String id) {
        return menu.stream().filter(p -> p.getId().equals(id)).findFirst().get();
    }

    @Test
    public void fastOperatorMenuAndOrder() throws Exception {
        Constants constants = PosBackEnds.bindConstants(ServerTypes.FAST_OPERATOR);
        constants.setBrandId("brand-1");
        constants.getPaymentTypesIds().setCashPaymentId("cash-1");
        Map<String, Function<String, String>> answers = new HashMap<>();
        answers.put("GetMenu", body -> "<Menu><Path Actions=\"a/\" Brands=\"b/\" Categories=\"c/\" Parts=\"http://127.0.0.1/img\" Promo=\"p/\"/>"
                + "<Category Code=\"c1\" Name=\"Rolls\"><Items><Item Code=\"i1\" Name=\"Dragon roll\" Description=\"Eel, avocado\" Price=\"320.50\" CodePicture=\"dragon.png\"/></Items>"
                + "<Category Code=\"c2\" Name=\"Hot rolls\" ParentCode=\"c1\"><Items><Item Code=\"i2\" Name=\"Tempura roll\" Description=\"\" Price=\"280\" CodePicture=\"tempura.png\"/></Items></Category>"
                + "</Category></Menu>");
        answers.put("AddOrder", body -> "<xml ErrorCode=\"0\" Code=\"555\"/>");
        // The address's department, for an order without a chosen point while out-of-zone orders are forbidden.
        answers.put("GetDepartment", body -> "<xml Department=\"d7\" MaxDeliveryTime=\"60\"/>");
        constants.getApp().setForbidOrderSentToStreetOutOfDelivery(true);
        pos = new PosBackEnds.Api(constants.getDomainAPI(), answers);

        List<Product> menu = new FastOperatorRepository().getProducts().toList().blockingGet();

        assertTrue(pos.last("GetMenu").startsWith("Brand=brand-1"));
        Product dragon = find(menu, "i1");
        assertEquals("Dragon roll", dragon.getName());
        assertEquals(320.5, dragon.getProductPrice(), 0.001);
        assertEquals("Rolls", dragon.getCategoryName());
        assertEquals("http://127.0.0.1/img/dragon.png", dragon.getPhoto());
        assertEquals("Hot rolls", find(menu, "i2").getCategoryName());

        dragon.setAmount(3);
        PostOrderData order = PosBackEnds.order(dragon);
        order.setMoney(961.5);
        PostOrderResponse response = new FastOperatorRepository().postOrder(order).blockingGet();

        assertTrue(response.getStatus());
        assertEquals("555", response.getOrderId());
        String form = pos.last("AddOrder");
        for (String part : new String[]{"Order=<Order ", "QtyPerson=\"2\"", "Type=\"2\"", "PayMethod=\"cash-1\"", "Remark=\"no onions\"",
                "Login=\"380501112233\"", "FIO=\"Anna\"", "<Product Code=\"i1\" Qty=\"3\"/>", "Department=\"d7\""}) {
            assertTrue(part + " in " + form, form.contains(part));
        }
    }

    @Test
    public void fastOperatorV2ReadsTheCustomerAndCard() throws Exception {
        Constants constants = PosBackEnds.bindConstants(ServerTypes.FAST_OPERATOR_V2);
        Map<String, Function<String, String>> answers = new HashMap<>();
        answers.put("GetCustomer", body -> "<xml><Customer Code=\"u1\" Login=\"380501112233\" FIO=\"Kovalenko Anna\" DateOfBirth=\"02.03.1990\"/></xml>");
        answers.put("GetCard", body -> "<xml Card=\"777\" Balance=\"42.5\"/>");
        pos = new PosBackEnds.Api(constants.getDomainAPI(), answers);

        User user = new FastOperatorRepository().getUser("380501112233").blockingGet();

        assertEquals("u1", user.getId());
        assertEquals("Anna", user.getFirstName());
        assertEquals("Kovalenko", user.getLastName());
        assertEquals("1990-03-02", user.getDbo());
        assertEquals("42.5", user.getBonus());
        assertTrue(pos.last("GetCard"), pos.last("GetCard").contains("Phone=\"380501112233\""));
    }

    /** R-Keeper's XML interface as it answers each command. */
    private static String rKeeper(String body) {
        String items;
        if (body.contains("RefName=\"MenuItems\"")) {
            items = "<Item Ident=\"101\" Name=\"Caesar\" Status=\"rsActive\" MainParentIdent=\"10\" Comment=\"Chicken, romaine\" ModiScheme=\"5\"/>"
                    + "<Item Ident=\"102\" Name=\"Old soup\" Status=\"rsDeleted\" MainParentIdent=\"10\" ModiScheme=\"0\"/>";
        } else if (body.contains("RefName=\"CATEGLIST\"")) {
            items = "<Item Ident=\"10\" Name=\"Salads\" Status=\"rsActive\" Parent=\"0\"/>";
        } else if (body.contains("RefName=\"PRICES\"")) {
            items = "<Item ObjectID=\"101\" Species=\"psDish\" Value=\"25000\"/><Item ObjectID=\"102\" Species=\"psDish\" Value=\"9000\"/>"
                    + "<Item ObjectID=\"201\" Species=\"psDish\" Value=\"3000\"/>";
        } else if (body.contains("RefName=\"MODISCHEMEDETAILS\"")) {
            items = "<Item Ident=\"51\" ModiScheme=\"5\" ModiGroup=\"20\" ReadOnlyName=\"Dressing\" DownLimit=\"0\" UpLimit=\"1\"/>";
        } else if (body.contains("RefName=\"MODIFIERS\"")) {
            items = "<Item Ident=\"201\" Name=\"Extra parmesan\" Parent=\"20\"/>";
        } else {
            // CreateOrder (SaveOrder needs the licence first).
            return "<RK7QueryResult Status=\"Ok\"><Order guid=\"{g-1}\" orderIdent=\"9001\"/></RK7QueryResult>";
        }
        return "<RK7QueryResult Status=\"Ok\"><RK7Reference><Items>" + items + "</Items></RK7Reference></RK7QueryResult>";
    }

    @Test
    public void rKeeperMenuAndAnOrderRefusedItsLicence() throws Exception {
        Constants constants = PosBackEnds.bindConstants(ServerTypes.R_KEEPER);
        constants.setUcsProductGuid("prod-guid");
        constants.setUcsRestCode("1234");
        constants.setUcsUserName("ucs-user");
        constants.setUcsPassword("ucs-pass");
        constants.setUcsToken("ucs-token");
        Map<String, Function<String, String>> answers = new HashMap<>();
        answers.put("xmlinterface.xml", XmlPosBackEndsTest::rKeeper);
        // R-Keeper's XML interface is reached over TLS only.
        pos = new PosBackEnds.Api("https://127.0.0.1/", answers);
        constants.setDomainAPI(pos.url());
        // The UCS licence server stand-in: it refuses every licence.
        Map<String, Function<String, String>> licence = new HashMap<>();
        licence.put("GetLicenseIdByAnchor", body -> "{\"message\":\"No licence for this anchor\"}");
        licences = new PosBackEnds.Api("http://127.0.0.1/ls5api/api/License/", licence);
        licences.refused.add("GetLicenseIdByAnchor");
        System.setProperty("shifu.ucsUrl", licences.url());

        List<Product> menu = new RKeeperDataRepository().getProducts().toList().blockingGet();

        assertEquals(1, menu.size());
        Product caesar = menu.get(0);
        assertEquals("Caesar", caesar.getName());
        assertEquals(250.0, caesar.getProductPrice(), 0.001);
        assertEquals("Salads", caesar.getCategoryName());
        assertEquals("Chicken, romaine", caesar.getDescription().get(0));
        ProductGroupModifier dressing = caesar.getGroupModifiers().get(0);
        assertEquals("Dressing", dressing.getName());
        assertEquals("Extra parmesan", dressing.getModifiers().get(0).getName());
        assertEquals(30.0, dressing.getModifiers().get(0).getPrice(), 0.001);

        caesar.setAmount(1);
        try {
            new RKeeperDataRepository().postOrder(PosBackEnds.order(caesar)).blockingGet();
            fail("an order without a licence was saved");
        } catch (HttpException refused) {
            assertEquals(403, refused.code());
        }
        String created = pos.received.get("xmlinterface.xml").stream().filter(b -> b.contains("CreateOrder")).findFirst().get();
        assertTrue(created, created.contains("Anna, 380501112233"));
        assertFalse(pos.received.get("xmlinterface.xml").stream().anyMatch(b -> b.contains("SaveOrder")));
        assertTrue(licences.last("GetLicenseIdByAnchor").contains("anchor=6:prod-guid#1234/17"));
    }
}
