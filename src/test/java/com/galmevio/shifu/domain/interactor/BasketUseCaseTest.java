package com.galmevio.shifu.domain.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galmevio.shifu.data.dbSQL.impl.BasketDataBase;
import com.galmevio.shifu.data.dbSQL.impl.DBHelper;
import com.galmevio.shifu.data.repository.Basket;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier;
import com.galmevio.shifu.domain.model.shifu.ProductModifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** The basket rules as the screens use them, with the stored basket on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasketUseCaseTest {

    private DBHelper dbHelper;
    private BasketDataBase basketDataBase;
    private BasketUseCase basketUseCase;

    @Before
    public void setUp() {
        dbHelper = new DBHelper(RuntimeEnvironment.getApplication());
        basketDataBase = new BasketDataBase(dbHelper);
        basketUseCase = new BasketUseCase(Basket.getInstance(), basketDataBase);
        basketUseCase.removeAllPurchases();
    }

    @After
    public void tearDown() {
        basketUseCase.removeAllPurchases();
        dbHelper.close();
    }

    private static Product product(String id, double price) {
        Product product = new Product();
        product.setId(id);
        product.setPrice(price);
        return product;
    }

    /** The catalogue's "to basket" button: step up, take one off, add. */
    private void toBasket(Product product) {
        product.increaseQuantity();
        product.setAmount(product.getAmount() - 1);
        basketUseCase.addProduct(product, true);
    }

    @Test
    public void addingFromTheCatalogueGivesTheFirstAmountAndStoresIt() {
        Product roll = product("roll", 100);
        roll.setMinQuantity(3);
        toBasket(roll);

        assertEquals(3, roll.getAmount());
        assertSame(roll, basketUseCase.getProductList().get(0));
        assertEquals(1, basketUseCase.getAmount());
        // The badge wraps the same basket.
        assertEquals(1, new BasketUseCase(Basket.getInstance()).getAmount());

        List<BasketDataBase.BasketItem> stored = basketDataBase.getProductList();
        assertEquals(1, stored.size());
        assertEquals("roll", stored.get(0).getId());
        assertEquals(3, stored.get(0).getCount());
        assertTrue(stored.get(0).getModifiers().isEmpty());
    }

    @Test
    public void plusAndMinusUpdateTheStoredAmountAndZeroRemovesTheEntry() {
        Product roll = product("roll", 100);
        toBasket(roll);

        roll.increaseQuantity();
        basketUseCase.updateProductDB(roll);
        assertEquals(2, basketDataBase.getProductList().get(0).getCount());

        roll.decreaseQuantity();
        basketUseCase.updateProductDB(roll);
        assertEquals(1, basketDataBase.getProductList().get(0).getCount());

        roll.decreaseQuantity();
        basketUseCase.removeOnceProduct(roll);
        assertEquals(0, basketUseCase.getAmount());
        assertTrue(basketUseCase.getProductList().isEmpty());
        assertTrue(basketDataBase.getProductList().isEmpty());
    }

    @Test
    public void totalCountsPricedProductsForTheirAmountsButNotAwardProducts() {
        Product roll = product("roll", 100);
        Product soup = product("soup", 45.5);
        Product award = product("award", 70);
        award.setNeedAwardsCount(2);
        toBasket(roll);
        roll.increaseQuantity();
        toBasket(soup);
        toBasket(award);

        assertEquals(0, new BigDecimal("245.5").compareTo(basketUseCase.getTotalSumForOrdering()));
    }

    @Test
    public void theStartRestoresTheStoredBasketWithItsModifiers() {
        Product pizza = product("pizza", 200);
        ProductModifier cheese = new ProductModifier("cheese", "", "Cheese", 20, 0, 0, 5, 0, false, true);
        ProductModifier ham = new ProductModifier("ham", "", "Ham", 30, 0, 0, 5, 0, false, true);
        List<ProductModifier> toppings = new ArrayList<>();
        toppings.add(ham);
        pizza.getModifiers().add(cheese);
        pizza.getGroupModifiers().add(new ProductGroupModifier("toppings", "Toppings", 0, 5, false, 0, toppings));

        // The modifier screen works on a copy at its minimum quantity; other modifiers make another entry.
        Product withCheese = new Product(pizza);
        withCheese.setAmount(withCheese.getMinQuantity());
        withCheese.getModifiers().get(0).setAmount(2);
        withCheese.setAmount(withCheese.getAmount() - 1);
        basketUseCase.addProduct(withCheese, true);
        Product withHam = new Product(pizza);
        withHam.setAmount(withHam.getMinQuantity());
        withHam.getGroupModifiers().get(0).getModifiers().get(0).setAmount(1);
        assertNull(basketUseCase.findSameProduct(withHam));
        Product sameAgain = new Product(pizza);
        sameAgain.getModifiers().get(0).setAmount(2);
        assertSame(withCheese, basketUseCase.findSameProduct(sameAgain));
        withHam.setAmount(withHam.getAmount() - 1);
        basketUseCase.addProduct(withHam, true);
        withHam.increaseQuantity();
        basketUseCase.updateProductDB(withHam);

        // SplashLoadingPresenter.checkInDatabase: empty the basket, then read the stored one.
        basketUseCase.removeAllPurchases();
        assertEquals(0, basketUseCase.getAmount());
        DBHelper atStart = new DBHelper(RuntimeEnvironment.getApplication());
        List<BasketDataBase.BasketItem> stored = new BasketDataBase(atStart).getProductList();
        atStart.close();
        assertEquals(2, stored.size());
        for (BasketDataBase.BasketItem item : stored) {
            Product purchase = new Product(pizza);
            for (BasketDataBase.BasketModifier modifier : item.getModifiers()) {
                if (modifier.getGroupId() == null) {
                    purchase.getModifiers().get(0).setAmount(modifier.getAmount());
                } else {
                    assertEquals("toppings", modifier.getGroupId());
                    assertEquals("ham", modifier.getModifierId());
                    purchase.getGroupModifiers().get(0).getModifiers().get(0).setAmount(modifier.getAmount());
                }
            }
            purchase.setAmount(item.getCount() - 1);
            basketUseCase.addProduct(purchase, false);
        }

        assertEquals(2, basketUseCase.getAmount());
        assertEquals(1, basketUseCase.findSameProduct(sameAgain).getAmount());
        Product restoredHam = basketUseCase.findSameProduct(withHam);
        assertEquals(2, restoredHam.getAmount());
        assertEquals(0, new BigDecimal("700").compareTo(basketUseCase.getTotalSumForOrdering()));
        // Restoring wrote nothing twice.
        assertEquals(2, basketDataBase.getProductList().size());
    }
}
