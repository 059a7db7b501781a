package com.galmevio.shifu.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.shifu.Categories;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.github.salomonbrys.kodein.TypesKt;

import androidx.collection.ArrayMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job "wish list": the details screen's wish toggle (ProductDetailsPresenter) stores the product
 * id, WishListActivity's presenter shows it as the menu's product, and "clear" empties the list.
 */
@RunWith(RobolectricTestRunner.class)
public class WishListTest {

    private WishListDataBase wishList;

    @Before
    public void setUp() {
        wishList = KodeinX.kodein.Instance(TypesKt.TT(WishListDataBase.class), null);
    }

    @After
    public void tearDown() {
        wishList.clearSignOutWishList();
    }

    @Test
    public void wishToggleStoresAndClearEmpties() {
        Product roll = new Product();
        roll.setId("roll-7");
        roll.setName("Roll");
        ArrayList<Product> category = new ArrayList<>();
        category.add(roll);
        ArrayMap<String, ArrayList<Product>> menu = new ArrayMap<>();
        menu.put("cat-1", category);
        ProductListSingleton.getInstance().setProductList(menu);
        ArrayList<Categories> categories = new ArrayList<>();
        categories.add(new Categories("cat-1", "Rolls"));
        ProductListSingleton.getInstance().setCategoriesList(categories);

        ProductDetailsPresenter details = KodeinX.kodein.Instance(TypesKt.TT(ProductDetailsPresenter.class), null);
        WishListPresenter presenter = KodeinX.kodein.Instance(TypesKt.TT(WishListPresenter.class), null);

        details.addProductToWish(roll);
        assertTrue(roll.isWishCheck());
        assertEquals(1, wishList.getProductList().size());
        List<Product> shown = presenter.getDBProductList();
        assertEquals(1, shown.size());
        assertEquals("roll-7", shown.get(0).getId());

        details.removeProductFromWish(roll);
        assertFalse(roll.isWishCheck());
        assertTrue(presenter.getDBProductList().isEmpty());

        details.addProductToWish(roll);
        presenter.clearWishList(presenter.getDBProductList());
        assertTrue(wishList.getProductList().isEmpty());
        assertFalse(roll.isWishCheck());
    }
}
