package com.galmevio.shifu.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier;
import com.galmevio.shifu.domain.model.shifu.ProductModifier;
import com.galmevio.shifu.presenter.contracts.ProductModifierContract;
import com.github.salomonbrys.kodein.TypesKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job "modifiers" (ProductModifierActivity → ProductModifierFragment → ProductModifierPresenter):
 * a group below its minimum blocks "add"; once enough is chosen, the product goes to the basket.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductModifierPresenterTest {

    /** Records what the presenter shows, like ProductModifierFragment; selects the first variant as it does. */
    private static class Screen implements ProductModifierContract {
        ProductModifierPresenter presenter;
        List<ProductGroupModifier> groups = new ArrayList<>();
        String minGroupName;
        int minAmount = -1;
        boolean closed;
        double sum;

        @Override public void setProductName(String name) { }
        @Override public void setModifiers(List<ProductModifier> modifiers) { }
        @Override public void setGroupModifiers(List<ProductGroupModifier> groupsModifier) { groups = groupsModifier; }
        @Override public void setProductVariants(List<? extends Product> variants) { presenter.onProductSelected(variants.get(0)); }
        @Override public void setQuantity(int quantity) { }
        @Override public void setSum(double sum) { this.sum = sum; }
        @Override public void showOutOfStockMsg() { }
        @Override public void showMinAmountForGroupMsg(String categoryName, int minAmount) {
            minGroupName = categoryName;
            this.minAmount = minAmount;
        }
        @Override public void close() { closed = true; }
        @Override public void showProductAddedMessage(Product product) { }
    }

    private BasketUseCase basket() {
        return KodeinX.kodein.Instance(TypesKt.TT(BasketUseCase.class), null);
    }

    @After
    public void tearDown() {
        basket().removeAllPurchases();
    }

    @Test
    public void groupBelowItsMinimumBlocksAdding() {
        ArrayList<ProductModifier> sauces = new ArrayList<>();
        sauces.add(new ProductModifier("s1", "", "Soy", 10.0, 0, 0, 2, 0, false, true));
        sauces.add(new ProductModifier("s2", "", "Wasabi", 5.0, 0, 0, 2, 0, false, true));
        Product roll = new Product();
        roll.setId("roll-1");
        roll.setName("Roll");
        roll.setPrice(100.0);
        roll.setAmount(1);
        roll.getGroupModifiers().add(new ProductGroupModifier("g1", "Sauces", 1, 2, true, 0, sauces));

        Screen screen = new Screen();
        ProductModifierPresenter presenter = new ProductModifierPresenter();
        screen.presenter = presenter;
        presenter.bindView(screen, roll);

        presenter.onBtnAddClick();
        assertEquals("Sauces", screen.minGroupName);
        assertEquals(1, screen.minAmount);
        assertFalse(screen.closed);
        assertTrue(basket().getProductList().isEmpty());

        ProductGroupModifier group = screen.groups.get(0);
        presenter.onGroupModifierItemClick(group, group.getModifiers().get(1));
        presenter.onBtnAddClick();
        assertTrue(screen.closed);
        assertEquals(1, basket().getProductList().size());
        Product added = basket().getProductList().get(0);
        assertEquals("roll-1", added.getId());
        assertEquals(1, added.getGroupModifiers().get(0).getModifiers().get(1).getAmount());
    }
}
