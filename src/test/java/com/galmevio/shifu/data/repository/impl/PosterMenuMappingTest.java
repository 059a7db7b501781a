package com.galmevio.shifu.data.repository.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier;
import com.galmevio.shifu.view.utils.constants.ServerTypes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.BindException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.PosterStubServer;

/**
 * The menu job's mapping: Poster's menu.getCategories / menu.getProducts answers (the stub server
 * serving stubs/poster-menu.json) turned into the app's Products by PosterDataRepository.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterMenuMappingTest {

    private static PosterStubServer server;

    @BeforeClass
    public static void startStubServer() throws Exception {
        try {
            server = new PosterStubServer(new File(PosterStubServer.DEFAULT_MENU_FILE),
                    new File(System.getProperty("firebase.database.file", PosterStubServer.DEFAULT_DATABASE_FILE))).start();
        } catch (BindException alreadyRunning) {
            server = null;
        }
    }

    @AfterClass
    public static void stopStubServer() {
        if (server != null) server.stop();
    }

    @After
    public void tearDown() {
        PosBackEnds.reset();
    }

    @Test
    public void posterProductsBecomeTheMenusProducts() {
        PosBackEnds.bindConstants(ServerTypes.POSTER);
        List<Product> products = new PosterDataRepository().getProducts().toList().blockingGet();

        Map<String, Product> byName = new HashMap<>();
        for (Product product : products) byName.put(product.getName(), product);
        assertEquals(byName.keySet().toString(), 5, products.size());

        // Prices of the spot in hundredths; the description made of the ingredients.
        Product roll = byName.get("Philadelphia roll");
        assertEquals(249.0, roll.getProductPrice(), 0.001);
        assertEquals("1", roll.getCategoryId());
        assertEquals("Rolls", roll.getCategoryName());
        assertEquals("rice, salmon, cream cheese.", roll.getDescription().get(0));
        assertTrue(roll.getPhoto(), roll.getPhoto().endsWith("/upload/menu/philadelphia.png"));
        assertTrue(roll.getGroupModifiers().isEmpty());

        // Modifications: one required choice priced per spot, the product itself at 0; the first one chosen.
        Product margherita = byName.get("Margherita");
        assertEquals(0.0, margherita.getProductPrice(), 0.001);
        ProductGroupModifier sizes = margherita.getGroupModifiers().get(0);
        assertEquals(1, sizes.getMinAmount());
        assertEquals(1, sizes.getMaxAmount());
        assertEquals("30 cm", sizes.getModifiers().get(0).getName());
        assertEquals(180.0, sizes.getModifiers().get(0).getPrice(), 0.001);
        assertEquals(260.0, sizes.getModifiers().get(1).getPrice(), 0.001);
        assertEquals(1, sizes.getModifiers().get(0).getAmount());
        assertEquals("Tomato sauce, mozzarella, basil.", margherita.getDescription().get(0));

        // Group modifications keep the product's price and their own limits.
        Product pepperoni = byName.get("Pepperoni");
        assertEquals(230.0, pepperoni.getProductPrice(), 0.001);
        ProductGroupModifier extras = pepperoni.getGroupModifiers().get(0);
        assertEquals("Extras", extras.getName());
        assertEquals(0, extras.getMinAmount());
        assertEquals(2, extras.getMaxAmount());
        assertEquals("Extra cheese", extras.getModifiers().get(0).getName());
        assertEquals(30.0, extras.getModifiers().get(0).getPrice(), 0.001);
        assertFalse(extras.getRequired());
    }
}
