package com.galmevio.shifu.view.activity.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.utils.constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * Job "product details": MainActivity.showProductDetailsFragment's intent (the product under
 * Constants.PRODUCT_ID) opens the screen with the menu's product; the wish toggle without a
 * signed-in user is undone and the sign-in prompt shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsActivityTest {

    @Test
    public void showsTheMenuProductAndAsksToSignInForTheWishList() {
        Product roll = new Product();
        roll.setId("details-roll");
        roll.setName("Philadelphia roll");
        roll.setPrice(250.0);
        ArrayList<Product> category = new ArrayList<>();
        category.add(roll);
        ArrayMap<String, ArrayList<Product>> menu = new ArrayMap<>();
        menu.put("cat-1", category);
        ProductListSingleton.getInstance().setProductList(menu);

        Bundle arguments = new Bundle();
        arguments.putParcelable(Constants.Companion.getPRODUCT_ID(), roll);
        Intent intent = new Intent().putExtras(arguments);
        ProductDetailsActivity activity = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        String name = ((TextView) activity.findViewById(R.id.productName)).getText().toString();
        String price = ((TextView) activity.findViewById(R.id.price)).getText().toString();
        assertTrue(name, name.contains("Philadelphia roll"));
        assertTrue(price, price.contains("250"));

        CheckBox wish = activity.findViewById(R.id.wish_add_details);
        wish.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(wish.isChecked());
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(false, roll.isWishCheck());
    }
}
