package com.galmevio.shifu.view.fragment.impl;

import static com.galmevio.shifu.OrderJourney.textsIn;
import static com.galmevio.shifu.OrderJourney.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galmevio.shifu.AccountJourney;
import com.galmevio.shifu.CatalogueJourney;
import com.galmevio.shifu.OrderJourney;
import com.galmevio.shifu.R;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.view.activity.impl.ProductDetailsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import stubserver.PosterStubServer;

/**
 * Job "promotions and banners": the promotions tab shows the /banners banner and the product of
 * today's Poster "App" promotion (with its discount); tapping the product opens its details, and
 * its menu row becomes the timer row.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionsJobsTest {

    private static PosterStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = OrderJourney.startServer();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    @After
    public void close() {
        server.getState().add("promotions", JsonParser.parseString("[]"));
        AccountJourney.closeAll();
    }

    @Test
    public void promotionsTabShowsBannerAndPromotedProductThatOpens() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-d HH:mm:ss");
        long day = 24L * 60 * 60 * 1000;
        JsonElement promotion = JsonParser.parseString("[{\"promotion_id\":\"7\",\"name\":\"App evening\","
                + "\"date_start\":\"" + format.format(new Date(System.currentTimeMillis() - day)) + "\","
                + "\"date_end\":\"" + format.format(new Date(System.currentTimeMillis() + day)) + "\","
                + "\"params\":{\"week_days\":[\"1\",\"1\",\"1\",\"1\",\"1\",\"1\",\"1\"],"
                + "\"periods\":[{\"start\":\"00:00\",\"end\":\"23:59\"}],\"conditions\":[{\"id\":\"2\"}],\"discount_value\":10}}]");
        server.getState().add("promotions", promotion);
        Map<String, Object> banner = new HashMap<>();
        banner.put("text", "Two rolls for one");
        banner.put("photo", "http://127.0.0.1/banner.png");
        AccountJourney.set("banners", Collections.singletonList(banner));

        Activity main = OrderJourney.menu();
        main.findViewById(R.id.tabPromotions).performClick();
        waitFor(() -> main.findViewById(R.id.viewPager) != null
                && ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter() != null);
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(textsIn(pager).toString(), textsIn(pager).contains("Two rolls for one"));

        pager.setCurrentItem(1);
        waitFor(() -> true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (textsIn(page).contains("California roll")) page.performClick();
        }
        ProductDetailsActivity details = OrderJourney.next(main, ProductDetailsActivity.class);
        assertEquals(View.VISIBLE, details.findViewById(R.id.stocksView).getVisibility());

        // Back on the menu the promoted product's row is the timer row, and it still sells.
        main.findViewById(R.id.tabMenu).performClick();
        waitFor(() -> OrderJourney.shown(main) instanceof MainDrawerFragment && OrderJourney.shown(main).getView() != null);
        View row = CatalogueJourney.productRow(main, "California roll");
        assertTrue(row.findViewById(R.id.promotionsTimer) != null);
        row.findViewById(R.id.toBasket).performClick();
        assertEquals("California roll", OrderJourney.kodein(BasketUseCase.class).getProductList().get(0).getName());
    }
}
