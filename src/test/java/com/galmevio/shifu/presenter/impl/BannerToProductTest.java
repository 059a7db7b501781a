package com.galmevio.shifu.presenter.impl;

import android.app.Application;
import static org.junit.Assert.assertEquals;

import com.galmevio.shifu.data.net.api.firebaseAPI.promotions.entities.Banner;
import com.galmevio.shifu.domain.model.shifu.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "promotions and banners": a /banners entry reaches PromotionsAdapter as a Product with id
 * "-1" (with text: small banner, without: big banner).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerToProductTest {

    @Test
    public void bannerBecomesPagerProduct() {
        Product small = BannerToProduct.convert(new Banner("Two rolls for one", "http://127.0.0.1:8089/b1.png", null, true));
        assertEquals("-1", small.getId());
        assertEquals("Two rolls for one", small.getName());
        assertEquals("http://127.0.0.1:8089/b1.png", small.getPhoto());

        Product big = BannerToProduct.convert(new Banner(null, "http://127.0.0.1:8089/b2.png", "1", null));
        assertEquals("-1", big.getId());
        assertEquals("", big.getName());
    }
}
